/*
 * Game clock advanced once per frame by updateTime. While not paused, it adds elapsed wall-clock
 * milliseconds to the total and keeps the previous total so a per-frame delta can be computed. It
 * also counts frames and logs FPS about once a second. Resume resets the reference mark so paused
 * time is never added; after stop, the next update restarts the clock from zero.
 */
package com.melnovio.moto.racingengine;

import android.util.Log;

import com.melnovio.moto.racingengine.core.system.Time;

/**
 *游戏逻辑<br>
 * 框架生成的，游戏逻辑都是继承该类
 */
public abstract class BaseGame {
	private boolean _isGameStarted = false;
	private boolean _isGamePaused;
	private long _prevMark;
	private long _totalGameTime;
	private long _lastGameTime;
	
	private long frameStart = 0;
	private int fps;
	private int frames;
	
	private Time _gameTime = new Time();
	private Time _lastSpanTime = new Time();
	
	private boolean _isPrintFPS = true;
	
	protected abstract void updateModel();
	
	public synchronized void updateTime() {
		
		// 初始化时间
		if (!_isGameStarted) {
			_prevMark = System.currentTimeMillis();
			_totalGameTime = 0;
			_isGameStarted = true;
		}
		
		// 游戏暂停，不更新游戏时间
		if (!_isGamePaused) {
			// While paused, neither total nor last changes, so getDeltaTime keeps returning the
			// last span recorded before the pause.
			_lastGameTime = _totalGameTime;
			long currentMark = System.currentTimeMillis();
			long span = currentMark - _prevMark;	
			_totalGameTime += span;
			_prevMark = currentMark;
			
			if (_isPrintFPS) {
				// Frames are counted over each span of game time longer than 1000 ms; for example,
				// 60 calls in that span give fps 60.
				if (_totalGameTime - frameStart > 1000) {
					fps = frames;
					frames = 0;
					frameStart = _totalGameTime;
					
					Log.e("sdaf", "FPS: " + fps);
				}
				frames++;
			}
		}
	}
	
	public synchronized boolean isPaused() {
		return _isGamePaused;
	}

	public synchronized void pause() {
		_isGamePaused = true;
	}
	
	public synchronized void resume() {
		_isGamePaused = false;
		// Resetting the mark drops the paused interval; otherwise the first frame after resume
		// would add the whole pause as elapsed time.
		_prevMark = System.currentTimeMillis();
	}
	
	public synchronized boolean stop() {
		_isGameStarted = false;
		return _isGameStarted;
	}
	
	public Time getGameTime() {
		return _totalGameTime < 0 ? _gameTime.setMilliSeconds(0) : _gameTime.setMilliSeconds(_totalGameTime);
	}
	
	public Time getDeltaTime(){
		long span = _totalGameTime - _lastGameTime;
		// Negative spans are clamped to zero, so callers never get a backwards delta.
		if(span<0) span = 0;
		return _lastSpanTime.setMilliSeconds(span);
	}
	
	public int getFramesPerSecond() {
		return fps;
	}
}
