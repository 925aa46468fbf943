package com.melnovio.moto.racingengine.sound;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SoundFactory {
	
	private static final String SOUND_EFFECT_ENABLED = "sound_enabled";
	
	private static SharedPreferences _preferences = null;
		
	/**
	 * get sound manager instance.
	 * if the sound setting isn't enabled this method will return a MockSoundManager
	 * instance.
	 * 
	 * @param context Context of application
	 * @param allTypes the sound types the user want to use
	 */
	public static SoundManager getInstance(Context context, SoundType[] allTypes){
		// The setting is read on every call, so later calls follow the current preference. Once
		// created, the real manager is shared.
		SoundManager instance;
		if(isSoundEnabled(context)){
			instance = SoundManagerImpl.getInstance(context, allTypes);
		}else{
			instance = new MockSoundManager();
		}
		return instance;
	}
	
	/**
	 * Preferences are fetched once, from the first context passed, and cached statically.
	 */
	private static void ensureInit(Context context){
		if(_preferences == null){
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
		
	/**
	 * test whether the sound setting is enabled
	 */
	public static boolean isSoundEnabled(Context context){
		ensureInit(context);
		// Sound counts as enabled when the key was never written.
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}
	
	/**
	 * set sound setting enable or disable
	 */
	public static void enableSound(Context context, boolean enable){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SOUND_EFFECT_ENABLED, enable);
		// commit() writes synchronously before returning.
		editor.commit();
	}

}
