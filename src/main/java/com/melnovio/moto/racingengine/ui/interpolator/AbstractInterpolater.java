/*
 * Drives a time-based value from wall-clock milliseconds: each update adds the real time since the
 * previous call to the run time unless paused, and subclasses call super.update and then, only
 * while Running, derive value from getRunTime or getLastSpanTime. Once run time passes duration
 * seconds times loops, value is pinned to stopValue, the listener is told and the state becomes
 * Ended. Time only passes while update keeps being called, once per frame.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

import com.melnovio.moto.racingengine.core.system.Time;

public abstract class AbstractInterpolater implements IInterpolater{
	protected float startValue;
	protected float stopValue;
	/**
	 * In seconds; update multiplies it by 1000 to compare against run time in milliseconds.
	 */
	protected float duration;
	protected int loops=1;
	protected boolean paused = false;
	protected boolean running = false;
	protected InterpolaterState state=InterpolaterState.Initialized;
	protected AnimationListener mListener = null;
	protected float value;
	
	/**
	 * Wall-clock stamp of the last update, resume, start or restart; the next update measures its
	 * span from here.
	 */
	private long _lastTime;
	private long _runTime;
	private long _spanTime;
	
	protected Time time = new Time();

	public void start() {
		_lastTime = System.currentTimeMillis();
		_runTime=0;
		 running = true;
		paused=false;
		state=InterpolaterState.Running;
	}

	public void pause() {
		paused=true;
		state=InterpolaterState.Paused;
	}
	
	public void resume(){
		paused=false;
		_lastTime = System.currentTimeMillis();
		state=InterpolaterState.Running;
	}

	public void stop(){
		 running = false;
		paused=false;
		state=InterpolaterState.Initialized;
	}
	
	public synchronized void restart(){
		 running = true;
		paused=false;
		_runTime=0;
		_lastTime = System.currentTimeMillis();
		state=InterpolaterState.Running;
	}
	
	public void update() {
		// The end test runs before this call's time is added, so the end shows on the first update
		// after the limit; e.g. duration 2 with loops 1 ends once run time exceeds 2000 ms.
		if( _runTime > duration * 1000 * loops && running ) {
			value = stopValue;
			if(mListener!=null) mListener.onAnimationEnd(this);
			running = false;
			state=InterpolaterState.Ended;
		}
		if( running ){
			if(!paused){
				_spanTime=System.currentTimeMillis()-_lastTime;
				_runTime+=_spanTime;
			}
			// Restamped even while paused, so the paused stretch is not counted after resume.
			_lastTime=System.currentTimeMillis();
			stepCallback();
		}
	}
	
	public float getValue() {
		return value;
	}
	
	/**
	 * Both time getters write into the one shared time field, so read the seconds from one before
	 * calling the other.
	 */
	public Time getRunTime(){
		return time.setMilliSeconds(_runTime);
	}
	
	public Time getLastSpanTime(){
		return time.setMilliSeconds(_spanTime);
	}
	
	public void stepCallback(){}

	public InterpolaterState getState(){
		return state;
	}
	
	public void setAnimationListener(AnimationListener listener){
		mListener=listener;
	}
	
	public interface AnimationListener {   
        void onAnimationStart(AbstractInterpolater interpolator);   
        void onAnimationEnd(AbstractInterpolater interpolator);   
        void onAnimationRepeat(AbstractInterpolater interpolator);   
    }
}
