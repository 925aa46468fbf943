package com.melnovio.moto.racingengine.core.system;

/**
 * One span of time, kept in nanoseconds and read in milliseconds, nanoseconds, seconds or hours.
 */
public class Time {
	protected long nanoSeconds;

	/**
	 * Sets the span and returns this same object, so callers can read it in the same expression.
	 */
	public Time setMilliSeconds(long milliSeconds) {
		nanoSeconds = milliSeconds * 1000000L;
		return this;
	}

	public long getMilliSeconds() {
		return nanoSeconds / 1000000L;
	}

	public long getNanoSeconds() {
		return nanoSeconds;
	}

	public float getSeconds() {
		return nanoSeconds / 1e9f;
	}

	public float getHours() {
		return nanoSeconds / 3.6e12f;
	}
}
