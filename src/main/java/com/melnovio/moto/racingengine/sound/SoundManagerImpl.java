/*
 * Plays sounds by splitting the types at construction. Effects are loaded into a SoundPool
 * allowing five simultaneous streams, and every other type gets its own looping MediaPlayer. The
 * constructor overwrites each SoundType's soundId with either the pool id or the index in the
 * player array, so playSound and stopBackground only work for types that passed through it.
 * stopBackground and stopAll pause players rather than stop them. releaseAll frees the players and
 * the pool and clears the singleton, so the next two-argument getInstance builds a fresh manager.
 */
package com.melnovio.moto.racingengine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManagerImpl implements SoundManager{
	
	private static SoundManagerImpl INSTANCE;
	
	protected SoundPool _soundPool;
	
	private MediaPlayer[] players;
	
	/**
	 * Lazily created singleton, made anew after releaseAll. Later calls ignore ctx and allTypes,
	 * so only the first caller's type list is loaded.
	 */
	public static SoundManagerImpl getInstance(Context ctx, SoundType[] allTypes){
		if(INSTANCE == null){
			synchronized(SoundManagerImpl.class){
				if(INSTANCE == null){
					INSTANCE = new SoundManagerImpl(ctx, allTypes);
				}
			}
		}
		return INSTANCE;
	}
	
	/**
	 * Returns null until the two-argument getInstance has run, and again after releaseAll.
	 */
	public static SoundManagerImpl getInstance(){
		return INSTANCE;
	}
	
	public SoundManagerImpl(Context ctx, SoundType[] allTypes){
		_soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		
		// effects go to the sound pool, everything else gets its own looping media player
		int mpCount = 0;
		// The first pass counts non-effects so the player array is exactly sized. For example,
		// four types with one effect give three players at indices 0 to 2.
		for(SoundType type : allTypes){
			if(!type.isEffect()){
				mpCount++;
			}
		}
		
		players = new MediaPlayer[mpCount];
		
		int mpId = 0;
		for(SoundType type : allTypes){
			if(type.isEffect()){
				int id = _soundPool.load(ctx, type.getResId(), 1);
				type.setSoundId(id);
			}else{
				Context context = ctx.getApplicationContext();
				MediaPlayer player = MediaPlayer.create(context, type.getResId());
				// MediaPlayer.create returns null on failure. The null slot is still stored and
				// its index still consumed, so later types keep matching indices and the play and
				// pause helpers skip the null.
				if(player != null){
					player.setLooping(true);
					player.setVolume(type.volume(), type.volume());
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				
				players[mpId] = player;
				// For background types, soundId is this array index, not a SoundPool id.
				type.setSoundId(mpId);
				
				mpId ++;
			}
		}
		
	}
	
	@Override
	public void playSound(SoundType type) {
		if(type.isEffect()){
			// The arguments set priority 1, loop 0 (play once) and playback rate 1.0.
			_soundPool.play(type.getSoundId(), type.volume(), type.volume(), 1, 0, 1f);
		}else{
			playBackground(players[type.getSoundId()]);
		}
	}
	
	@Override
	public void stopBackground(SoundType type){
		if(!type.isEffect()){
			stopBackground(players[type.getSoundId()]);
		}
	}
	
	@Override
	public void stopAll(){
		for(int i=players.length-1;i>=0;i--){
			stopBackground(players[i]);
		}
	}
	
	@Override
	public void releaseAll(){
		for(int i=players.length-1;i>=0;i--){
			if(players[i] != null){
				players[i].stop();
				players[i].release();
			}
		}
		_soundPool.release();
		// Clearing the singleton lets the next two-argument getInstance build a new manager with
		// fresh resources.
		INSTANCE = null;
	}
	
	private void playBackground(MediaPlayer player){
		try{	
			// The isPlaying check avoids restarting a running track. After a pause, start resumes
			// from the paused position.
			if(player != null && (!player.isPlaying())){
				player.start();
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}
	
	private void stopBackground(MediaPlayer player){
		try{	
			if(player != null && player.isPlaying()){
				// pause, not stop, is used because a stopped MediaPlayer needs prepare before it
				// can start again, while a paused one can simply start.
				player.pause();
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

}
