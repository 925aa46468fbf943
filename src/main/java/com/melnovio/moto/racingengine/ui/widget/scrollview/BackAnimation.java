/*
 * Eases a position to a target over a fixed time with a quadratic ease-out, so it reaches the
 * target just as its speed falls to zero.
 */
package com.melnovio.moto.racingengine.ui.widget.scrollview;

import com.melnovio.moto.racingengine.scene.flat.animation.BaseAnimation;

/**
 * 后到界内的动画
 */
public class BackAnimation extends BaseAnimation{

	private float animaTime;
	private float distance;
	
	private float endTime;
	private float endPos;

	public BackAnimation() {
		setRepeatCount(1);
	}

	public float getMovementPosition() {
		float endPos;
		if (state == AnimationState.Stopped) {
			endPos = this.endPos;
		} else {
			// The position is endPos minus distance times the square of the remaining time
			// fraction: going from 100 to 0 in 0.4 seconds, at 0.2 seconds it is 0 + 0.25 × 100 =
			// 25.
			final float timeRemain = endTime - localRunTime;
			float offset = timeRemain / animaTime;
			offset = offset * offset * distance;
			endPos = this.endPos - offset;
		}
		return endPos;
	}

	public float getDistance() {
		return endPos - this.getMovementPosition();
	}

	public void start(float currPos, float toPos, float time) {
		this.animaTime = time;

		distance = toPos - currPos;

		this.endTime = time;
		this.endPos = toPos;
		setDuration(endTime);
		super.start();
	}
}
