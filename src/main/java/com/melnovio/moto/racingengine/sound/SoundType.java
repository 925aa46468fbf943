/*
 * Describes one sound: its raw resource id, whether it is an effect, a volume that defaults to
 * 1.0, and a soundId. While loading, SoundManagerImpl overwrites soundId with a pool id for
 * effects or a player index otherwise.
 */
package com.melnovio.moto.racingengine.sound;

public class SoundType {
	private int _rawId;
	private boolean _isEffect;
	/**
	 * Stays 0 until setSoundId runs.
	 */
	private int _soundId;
	private float _volume;
	
	public SoundType(int rawId, boolean isEffect){
		this(rawId, isEffect, 1.f);
	}
	
	public SoundType(int rawId, boolean isEffect, float volume){
		_rawId = rawId;
		_isEffect = isEffect;
		_volume = volume;
	}
	
	public int getResId(){
		return _rawId;
	}
	
	public boolean isEffect(){
		return _isEffect;
	}
	
	public void setSoundId(int id){
		_soundId = id;
	}
	
	public float volume(){
		return _volume;
	}
	
	
	public int getSoundId(){
		return _soundId;
	}
}
