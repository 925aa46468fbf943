/*
 * Contract for playing a sound type, halting a background track, halting all sounds and releasing
 * sound resources.
 */
package com.melnovio.moto.racingengine.sound;

public interface SoundManager {

	public abstract void playSound(SoundType type);

	public abstract void stopBackground(SoundType type);

	public abstract void stopAll();

	public abstract void releaseAll();
}
