/*
 * Tracks the scroll position of one axis and moves it through dragging, flicking and settling.
 * drag sets currMoveValue directly from the press position. flick starts a FlipAnimation, and when
 * that stops it calls fixup, which either stops in place or starts a BackAnimation toward a bound
 * or grid line; the BackAnimation's stop then sets the state to Stopped. update must be called
 * each frame so that the running animation writes currMoveValue. State changes other than the one
 * in reset go through changeState, which notifies the listener.
 */
package com.melnovio.moto.racingengine.ui.widget.scrollview;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.scene.flat.animation.BaseAnimation.AnimationState;
import com.melnovio.moto.racingengine.scene.flat.animation.BaseAnimation.BaseAnimationListener;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView.BoundsBehavior;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView.IAxisStateListener;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView.MoveState;
import com.melnovio.moto.racingengine.util.LogUtil;

public class AxisData {

	/**
	 * These bounds are the allowed range of currMoveValue; drag, flick and fixup read them on
	 * every call, so a change takes effect from the next call.
	 */
	private float minBound;
	private float maxBound;

	protected float axisLength;
	protected float visibleLength;
	protected float startMargin;
	protected float endMargin;

	protected boolean isMoved;
	protected float dragStartOffset;
	/**
	 * drag adds its offset to this press position, not to currMoveValue, so diffValue is the total
	 * movement since the press.
	 */
	protected float pressPos;

	protected float currVelocity;
	protected float currMoveValue;

	protected float flickTarget;

	protected MoveState state;

	protected FlipAnimation flipAnim;
	private BackAnimation backAnim;

	ScrollParam scrollParam;

	private IAxisStateListener listener;

	public float getMinBound() {
		return minBound;
	}

	public void setMinBound(float minBound) {
		this.minBound = minBound;
	}

	public float getMaxBound() {
		return maxBound;
	}

	public void setMaxBound(float maxBound) {
		this.maxBound = maxBound;
	}

	public AxisData(ScrollParam param) {
		this.isMoved = false;
		this.dragStartOffset = 0;
		this.state = MoveState.Stopped;

		this.scrollParam = param;

		// flickDcc is copied here once, so changing scrollParam.flickDcc later does not affect
		// flicks on this axis.
		flipAnim = new FlipAnimation(param.flickDcc);
		flipAnim.setAnimationListener(new BaseAnimationListener() {

			@Override
			public void onStop() {
				// A finished flick settles through fixup instead of simply stopping.
				fixup();
			}

			@Override
			public void onAnimationStateChanged(AnimationState oldState,
					AnimationState newState) {
				LogUtil.d(this, "FlipAnim: " + oldState + " new: " + newState);
			}
		});

		backAnim = new BackAnimation();

		backAnim.setAnimationListener(new BaseAnimationListener() {

			@Override
			public void onStop() {
				changeState(MoveState.Stopped);
			}

			@Override
			public void onAnimationStateChanged(AnimationState oldState,
					AnimationState newState) {
				LogUtil.d(this, "BackAnim: " + oldState + " new: " + newState);
			}
		});
	}

	/**
	 * Only Backing and Flicking advance an animation; in Dragging and Stopped the value stays as
	 * drag or setCurrMoveValue left it.
	 */
	public void update(float dt) {
		if (state == MoveState.Backing) {
			backAnim.update(dt);
			currMoveValue = backAnim.getMovementPosition();
		} else if (state == MoveState.Flicking) {
			flipAnim.update(dt);
			currMoveValue = flipAnim.getMovementPosition();
		}
	}

	public void setCurrMoveValue(float v) {
		currMoveValue = v;
	}

	public void reset() {
		// State is assigned directly, not through changeState, so this line sends no listener call
		// or log.
		state = MoveState.Stopped;
		flipAnim.stop();
		backAnim.stop();
		currVelocity = 0;
	}

	/**
	 * Past a bound, StopAtBounds and StopAtGrids clamp to the bound and other behaviours move at
	 * half rate: maxBound 0, pressPos -10 and diffValue 30 give newPos 20, which becomes 0 + 20/2
	 * = 10. Repeated calls notify the listener only once, since changeState ignores an unchanged
	 * state.
	 */
	public void drag(float diffValue) {

		changeState(MoveState.Dragging);

		float newPos = pressPos + diffValue;

		if (newPos > maxBound) {
			if (scrollParam.boundBehavior == BoundsBehavior.StopAtBounds
					|| scrollParam.boundBehavior == BoundsBehavior.StopAtGrids) {
				newPos = maxBound;
			} else {
				newPos = maxBound + (newPos - maxBound) / 2.0f;
			}
		} else if (newPos < minBound) {
			if (scrollParam.boundBehavior == BoundsBehavior.StopAtBounds
					|| scrollParam.boundBehavior == BoundsBehavior.StopAtGrids) {
				newPos = minBound;
			} else {
				newPos = minBound + (newPos - minBound) / 2.0f;
			}
		}

		currMoveValue = newPos;
	}

	public void flick(float velocity) {
		changeState(MoveState.Flicking);
		float target;
		// The flick always aims at the bound in the direction of velocity; a velocity of zero aims
		// at minBound.
		if (velocity > 0) {
			target = maxBound;
		} else {
			target = minBound;
		}

		// In the stopping modes the speed is capped at the speed that comes to rest exactly at the
		// target. With flickDcc 600 and 300 to go, that speed is 600, so a faster flick is slowed
		// to 600 and a slower one keeps its speed and stops short.
		if (scrollParam.boundBehavior == BoundsBehavior.StopAtBounds
				|| scrollParam.boundBehavior == BoundsBehavior.StopAtGrids) {
			float newVelocity = flipAnim
					.calculateStartVelocity(target - currMoveValue);
			// 如果重新计算的速度比较小，则使用新的速度
			if (FastMath.abs(newVelocity) < FastMath.abs(velocity)) {
				velocity = newVelocity;
			}
		}

		flipAnim.start(currMoveValue, target, velocity);
	}

	public void fixup() {
		// 计算是不是已经到界外了
		if (scrollParam.boundBehavior == BoundsBehavior.StopAtGrids) {
			// Grid snapping happens only strictly inside the bounds; at or past a bound the axis
			// just stops. With gridLength 100, visibleLength 300 and currMoveValue -180, offset is
			// 330, in cell 3, and since 30 is under half a cell the target is -300. With
			// currMoveValue -120, offset is 270 and the target is 300 - 300 = 0.
			if (currMoveValue > minBound && currMoveValue < maxBound) {
				final float gridLength = axisLength / scrollParam.gridCount;
				
				final float offset = visibleLength / 2.0f - currMoveValue;
				final int i = (int) FastMath.floor(offset / gridLength);
				
				final float floorV = i * gridLength;
				float target;
				if (offset - floorV < 0.5f * gridLength) {
					target = -floorV;
				} else {
					target = visibleLength - (floorV + gridLength);
				}
				
				// The snapped target is kept within the bounds.
				if(target < minBound) {
					target = minBound;
				} else if(target > maxBound) {
					target = maxBound;
				}
				
				changeState(MoveState.Backing);
				backAnim.start(currMoveValue, target, 0.3f);
			} else {
				changeState(MoveState.Stopped);
			}
			return;
		} else if (currMoveValue > maxBound) {
			changeState(MoveState.Backing);
			backAnim.start(currMoveValue, maxBound, 0.4f);
		} else if (currMoveValue < minBound) {
			changeState(MoveState.Backing);
			backAnim.start(currMoveValue, minBound, 0.4f);
		} else {
			changeState(MoveState.Stopped);
		}
	}
	
	/**
	 * Does nothing when the state is unchanged, so each listener call marks a real transition; the
	 * listener may be null.
	 */
	protected void changeState(MoveState newState) {
		if (state != newState) {
			MoveState oldState = state;
			state = newState;
			LogUtil.d(this, "change state: " + oldState + " new State: "
					+ newState);
			if (listener != null) {
				listener.onStateChanged(oldState, newState);
			}
		}
	}

	public void setListener(IAxisStateListener listener) {
		this.listener = listener;
	}

	@Override
	public String toString() {
		return "AxisData [minBound=" + minBound + ", maxBound=" + maxBound
				+ ", axisLength=" + axisLength + ", visibleLength="
				+ visibleLength + ", startMargin=" + startMargin
				+ ", endMargin=" + endMargin + ", isMoved=" + isMoved
				+ ", dragStartOffset=" + dragStartOffset + ", pressPos="
				+ pressPos + ", currVelocity=" + currVelocity
				+ ", currMoveValue=" + currMoveValue + ", flickTarget="
				+ flickTarget + ", state=" + state + "]";
	}
}
