/*
 * Control calls for a per-frame interpolator; update advances it and getValue reads the current
 * result.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public interface IInterpolater {
	public abstract void start();
	public abstract void pause();
	public abstract void resume();
	public abstract void stop();
	public abstract void restart();
	public abstract void update();
	public abstract float getValue();
}
