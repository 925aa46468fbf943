/*
 * Bounces value off zero with explicit Euler steps: each running update moves value by velocity
 * times the last span, adds acceleration to velocity, and on reaching zero or below clamps to zero
 * and reverses velocity scaled by consume, e.g. -4 with consume 0.5 becomes 2.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public class BoundInterpolater extends AbstractInterpolater{
	
	private float _consume=0.5f;
	private float _accel=9.8f;
	private float _velocity=0;
	
	public BoundInterpolater(float consume, float accel,float v){
		_consume=consume;
		_accel=accel;
		_velocity=v;
		duration=100;
	}
	
	@Override
	public void update() {
		super.update();
		if(state==InterpolaterState.Running){
			float dt=getLastSpanTime().getSeconds();
			value+=_velocity*dt;
			_velocity+=_accel*dt;
			if(value<=0){
				value=0;
				_velocity=-_velocity*_consume;
			}
		}
	}


}
