/*
 * Lifecycle of AbstractInterpolater: Initialized on creation or stop, Running, Paused, and Ended
 * after the time limit.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public enum InterpolaterState{
	Initialized,
	Paused,
	Running,
	Ended,
}
