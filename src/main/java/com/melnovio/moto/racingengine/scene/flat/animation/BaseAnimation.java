package com.melnovio.moto.racingengine.scene.flat.animation;

/**
 * A timed animation driven by update(dt) in seconds. It runs for duration seconds, repeatCount
 * times (-1 for ever), then stops; the listener hears every state change and the stop.
 * Subclasses read localRunTime, the time into the current cycle.
 */
public class BaseAnimation {

	public enum AnimationState {
		Stopped, Running, Paused
	}

	public interface IAnimationListener {
		public void onStop();

		public void onAnimationStateChanged(AnimationState oldState, AnimationState newState);
	}

	/**
	 * A listener that ignores what it does not override.
	 */
	public static abstract class BaseAnimationListener implements IAnimationListener {
		@Override
		public void onStop() {
		}

		@Override
		public void onAnimationStateChanged(AnimationState oldState, AnimationState newState) {
		}
	}

	protected AnimationState state = AnimationState.Stopped;
	protected float duration;
	protected int repeatCount;
	protected int repeatIndex = 0;
	protected float localRunTime = 0;
	protected IAnimationListener listener;

	public BaseAnimation() {
		this(0, 1);
	}

	public BaseAnimation(float duration, int repeatCount) {
		this.duration = duration;
		this.repeatCount = repeatCount;
	}

	public void setAnimationListener(IAnimationListener listener) {
		this.listener = listener;
	}

	public AnimationState getState() {
		return state;
	}

	public float getDuration() {
		return duration;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	/**
	 * All cycles together; endless for a repeat count of -1.
	 */
	public float getTotalDuration() {
		if (repeatCount == -1) {
			return Float.POSITIVE_INFINITY;
		}
		return duration * repeatCount;
	}

	/**
	 * Starts from the beginning, whatever the state.
	 */
	public void start() {
		reset();
		changeState(AnimationState.Running);
		startImpl();
	}

	protected void startImpl() {
	}

	/**
	 * Back to the start of the first cycle; the state stays as it is.
	 */
	public void reset() {
		localRunTime = 0;
		repeatIndex = 0;
	}

	public void stop() {
		if (state != AnimationState.Stopped) {
			changeState(AnimationState.Stopped);
			if (listener != null) {
				listener.onStop();
			}
		}
	}

	public void pause() {
		if (state == AnimationState.Running) {
			changeState(AnimationState.Paused);
		}
	}

	public void resume() {
		if (state == AnimationState.Paused) {
			changeState(AnimationState.Running);
		}
	}

	/**
	 * Runs only while Running. At the end of a cycle the next one starts over (startImpl again),
	 * and after the last the animation stops at its end time.
	 */
	public void update(float dt) {
		if (state != AnimationState.Running) {
			return;
		}
		localRunTime += dt;
		updateImpl(dt);
		if (state == AnimationState.Running && localRunTime >= duration) {
			repeatIndex++;
			if (repeatCount == -1 || repeatIndex < repeatCount) {
				localRunTime -= duration;
				startImpl();
			} else {
				localRunTime = duration;
				stop();
			}
		}
	}

	protected void updateImpl(float dt) {
	}

	/**
	 * Tells the listener only of a real change.
	 */
	protected void changeState(AnimationState newState) {
		if (state == newState) {
			return;
		}
		AnimationState oldState = state;
		state = newState;
		if (listener != null) {
			listener.onAnimationStateChanged(oldState, newState);
		}
	}
}
