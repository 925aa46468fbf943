package com.melnovio.moto.racingengine.core.system;

/**
 * A Time that accumulates the frame spans handed to update() until reset().
 */
public class AndTimer extends Time {

	public void update(long spanNanoSeconds) {
		nanoSeconds += spanNanoSeconds;
	}

	public void reset() {
		nanoSeconds = 0;
	}
}
