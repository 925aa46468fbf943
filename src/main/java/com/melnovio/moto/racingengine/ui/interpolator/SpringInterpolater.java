/*
 * Simulates a damped spring that starts at the given x and is pulled towards zero: each running
 * update moves value by the current velocity, then adds the force from stiffness and damping,
 * divided by mass, to velocity. Only restart resets the motion; the inherited start leaves
 * velocity and value as they are.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

import android.util.Log;

public class SpringInterpolater extends AbstractInterpolater{
	
	private float _damping=0.3f;
	private float _mass=1.0f;
	private float _velocity=0;
	private float _stiffnessFactor=10;// 屈伸性
	private float _initX=0;
	
	public SpringInterpolater(float x){
		_initX=x;
		value=_initX;
		// Duration 100 s lets the spring run for 100000 ms before update pins value to stopValue,
		// left here at 0.
		duration=100;
	}
	
	@Override
	public void update() {
		super.update();
		if(state==InterpolaterState.Running){
			float dt=getLastSpanTime().getSeconds();
			// Position uses the velocity from before this step's force, so swapping these two
			// updates changes the trajectory.
			value+=_velocity*dt;
			//F=-k*value-b*velocity;
			//m*a=F;
			float force=-_stiffnessFactor*value-_damping*_velocity;
			float acceleration=force/_mass;
			_velocity+=acceleration*dt;
		}
		Log.e("asdf", "State: "+state+" V: "+_velocity+" V: "+value+" INI: "+_initX);
	}
	
	@Override
	public synchronized void restart(){
		super.restart();
		_velocity=0;
		value=_initX;
	}
}
