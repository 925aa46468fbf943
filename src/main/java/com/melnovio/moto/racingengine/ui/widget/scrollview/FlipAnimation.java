/*
 * Moves a position under constant deceleration from a start speed until it comes to rest. Its
 * helpers predict the stopping point and the start speed needed to cover a given distance.
 */
package com.melnovio.moto.racingengine.ui.widget.scrollview;

import android.util.FloatMath;

import com.melnovio.moto.racingengine.scene.flat.animation.BaseAnimation;

/**
 * 缓减动画，总让到弹上或者弹下的位置
 */
public class FlipAnimation extends BaseAnimation{

	private float defaultDcc;
	private float dcc;
	private float dccEndTime;
	private float dccEndPos;

	private float stopTime;
	private float endPos;

	public FlipAnimation(float dcc) {
		this.defaultDcc = dcc;
		setRepeatCount(1);
	}

	public void start(float current, float end, float velocity) {
		if (velocity > 0) {
			dcc = defaultDcc;
		} else {
			dcc = -defaultDcc;
		}

		// dcc takes the sign of velocity, so the time to rest is never negative; the rest point is
		// current plus v²/(2·defaultDcc) in the direction of motion.
		float dccTime = velocity / dcc;
		float maxDis = velocity * dccTime / 2.0f;

		dccEndTime = dccTime;
		dccEndPos = current + maxDis;

		stopTime = dccEndTime;
		endPos = dccEndPos;
		
		setDuration(stopTime);

		start();
	}

	public float getMovementPosition() {
		float endPos;
		if (state == AnimationState.Stopped) {
			endPos = this.endPos;
		} else {
			// The bracket equals (dccEndTime − t)²/2 for the distance still to cover, so at t = 0
			// the result is current and at the end it is dccEndPos.
			float dis = dcc
					* (dccEndTime * dccEndTime / 2.0f - dccEndTime
							* localRunTime + localRunTime * localRunTime / 2.0f);
			endPos = dccEndPos - dis;
		}
		return endPos;
	}

	/**
	 * 他不像这里的状态去进行计算，所以我们需要一个额外的长得像的地方去计算最终的位置。
	 */
	public float calculateFlipEnd(float current, float end, float velocity) {
		if (velocity < 0) {
			velocity = -velocity;
		}
		float time = velocity / defaultDcc;
		float maxdis = velocity * time / 2.0f;

		float dis = Math.abs(current - end);
		float flipend;
		if (maxdis > dis) {
			flipend = end;
		} else {
			if (current > end) {
				flipend = current - maxdis;
			} else {
				flipend = current + maxdis;
			}
		}
		return flipend;
	}

	/**
	 * 我们要利用我们的动画系统来确保我们滚到选中位置，我们必须在开始的时候给定他们一个初始的方向
	 */
	public float calculateStartVelocity(float distance) {
		final float v;
		// This follows from v² = 2·a·d: a distance of 300 with defaultDcc 600 gives 600, which
		// start then brings to rest after exactly 300.
		if (distance < 0) {
			v = -FloatMath.sqrt(-2.0f * distance * defaultDcc);
		} else {
			v = FloatMath.sqrt(2.0f * distance * defaultDcc);
		}
		return v;
	}
}
