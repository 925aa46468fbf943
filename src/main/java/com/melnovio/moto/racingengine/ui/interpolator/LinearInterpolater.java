/*
 * Moves value in a straight line from start to stop by the share of duration elapsed; from 0 to
 * 100 over 2 seconds, 0.5 s of run time gives 25.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public class LinearInterpolater extends AbstractInterpolater {
	

	public LinearInterpolater(float from, float to, float duration) {
		startValue = from;
		stopValue = to;
		this.duration = duration;
	}

	@Override
	public void update() {
		super.update();
		if(state==InterpolaterState.Running)
		this.value = startValue + ( stopValue - startValue ) * (getRunTime().getSeconds()/ this.duration);
	}
}
