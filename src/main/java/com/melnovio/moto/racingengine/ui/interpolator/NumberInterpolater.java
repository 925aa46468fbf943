/*
 * Moves value in equal jumps rather than smoothly: duration and range are each split into count
 * slices, and value is start plus the number of whole time slices passed times one value slice.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public class NumberInterpolater extends AbstractInterpolater {
	
	private int _count;
	private float _spanTime;
	private float _spanValue;

	public NumberInterpolater(float from, float to, int count, float duration) {
		startValue = from;
		stopValue = to;
		this.duration = duration;
		_count=count;
		_spanTime=duration/count;
		_spanValue=(stopValue-startValue)/count;
	}

	@Override
	public void update() {
		super.update();
		if(state==InterpolaterState.Running){
			// E.g. 0 to 10 in 5 steps over 1 s gives slices of 0.2 s and 2, so 0.45 s is 2 whole
			// slices and value 4.
			int steps=(int) (getRunTime().getSeconds()/_spanTime);
			value = startValue + steps*_spanValue;
		}
	}
}
