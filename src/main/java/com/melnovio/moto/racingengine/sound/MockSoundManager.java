/*
 * SoundManager whose methods all do nothing; SoundFactory returns it when the sound setting is
 * off, so callers use it like the real manager.
 */
package com.melnovio.moto.racingengine.sound;

public class MockSoundManager implements SoundManager{
	
	@Override
	public void playSound(SoundType type) {
	}

	@Override
	public void stopAll() {
	}
	
	@Override
	public void stopBackground(SoundType type) {
	}

	@Override
	public void releaseAll() {
	}

}
