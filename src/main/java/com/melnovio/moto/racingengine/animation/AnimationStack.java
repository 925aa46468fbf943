package com.melnovio.moto.racingengine.animation;

public class AnimationStack {
	private long mStackLength;

	private long mStackBeginTime;
	private long mStackEndTime;

	private Animation mAnimation;

	/**
	 * Length is end minus begin, and both setters recompute it. A zero length makes looping
	 * playback hold at the begin.
	 */
	public AnimationStack(long b, long e) {
		this.mStackBeginTime = b;
		this.mStackEndTime = e;
		mStackLength = e - b;
	}

	public AnimationStack(int beginIndex, int endIndex) {
	}

	public void setAnimation(Animation anim) {
		this.mAnimation = anim;
	}

	public void setStackBeginTime(long t) {
		this.mStackBeginTime = t;
		this.mStackLength = this.mStackEndTime - this.mStackBeginTime;
	}

	public long getStackBeginTime() {
		return mStackBeginTime;
	}

	public void setStackEndTime(long t) {
		this.mStackEndTime = t;
		this.mStackLength = this.mStackEndTime - this.mStackBeginTime;
	}

	public long getStackEndTime() {
		return mStackEndTime;
	}

	public long getStackLength() {
		return mStackLength;
	}
}
