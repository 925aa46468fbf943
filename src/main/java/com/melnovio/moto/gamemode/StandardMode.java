/*
 * Tracks distance and score during a standard run and makes the game harder as distance grows.
 * Each frame, updateGameLoopImpl turns the moto's speed into distance, adds it to the shared range
 * and score, shows a new-high-score notice once per run, and moves up a level whenever range
 * passes the next threshold. restartGameImpl zeroes the shared counters and applies level 0 before
 * the base restart runs. Levels come from Levels.ALL_LEVELS while entries remain; after that,
 * currentLevel is changed in place so each new level is harder than the last.
 */
package com.melnovio.moto.gamemode;

import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.driver.ScoreBoostDatas;
import com.melnovio.moto.gameentity.Moto;
import com.melnovio.moto.global.GameConstants;
import com.melnovio.moto.global.Level;
import com.melnovio.moto.global.Levels;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.ui.widget.Boost;

public class StandardMode extends BaseMode {

	/**
	 * Index of the level in play; it picks the Levels.ALL_LEVELS entry and is copied into
	 * GameSceneController on every level change.
	 */
	private int LevelCount = 0;
	/**
	 * Working copy of the active level; getMinSpeed reads it, and once the table runs out it
	 * becomes the base for every later level.
	 */
	private Level currentLevel = new Level();
	/**
	 * Keeps showNewHighScore to one call per run; restartGameImpl clears it.
	 */
	private boolean isNewHighScore;
	
	public StandardMode()
	{
		name = Modes.STANDARD_MODE;
		modeId = Modes.STANDARD_MODE_ID;
	}
	
	@Override
	protected void updateGameLoopImpl() 
	{
		super.updateGameLoopImpl();
		
		// Speed times elapsed hours gives the distance covered this frame; range stores it scaled
		// by 1000.
		float frameDistance = moto.velocity.length() * Racing.game.getDeltaTime().getHours();
		Shared.range+= frameDistance * 1000;
		int boostLevel = Driver.getInstance().getScoreBoostLevel();
		float boostPercent = ScoreBoostDatas.getInstance().getBoost(boostLevel) / 100.0f;
		// Score grows by distance times 3600, times (BoostLevel + 1), times (1 + score boost
		// percent); e.g. 0.01 distance, BoostLevel 0, 10% boost adds 0.01*3600*1*1.1 = 39.6.
		Shared.score+= frameDistance * 60 * 60 * (Boost.BoostLevel + 1) * (1+boostPercent);
		if(!isNewHighScore && Shared.score > SharedPrefs.getBestScore())
		{
			gamePanel.showNewHighScore();
			isNewHighScore = true;		
		}
		Shared.speed = (int) moto.velocity.length();
		
		// Each level spans 1000 / 1.8 of range
		if(Shared.range > (LevelCount+1) * GameConstants.LEVEL_LENGTH)
		{
			// Moves up at most one level per frame, so if range jumps past several thresholds, the
			// next frames catch up one level at a time.
			LevelCount ++;
			updateLevel(false);
		}
	}
	
	@Override
	public void restartGameImpl() 
	{
		// Counters must be zero before updateLevel(true) so that level 0 is the one applied.
		Shared.range = 0;
		Shared.score = 0;
		LevelCount = 0;
		isNewHighScore = false;
		updateLevel(true);
		
		super.restartGameImpl();
	}

	@Override
	public float getMinSpeed() {
		// Before the first restart this returns the default Level value, because currentLevel has
		// not yet been set from the table.
		return currentLevel.minVelocity;
	}
	
	private void updateLevel(boolean init)
	{
		updateLevelImpl(init);
	}
	
	protected void updateLevelImpl(boolean init)
	{
		if (init)
		{
			road.restart();
		}
		else 
		{
			road.turnScene();
			GameSceneController.getInstance().showSpeedUp();
		}
		if (LevelCount < Levels.ALL_LEVELS.length)
		{
			// Only the maximum speed gets the boost speed addition; the minimum comes straight
			// from the level.
			Moto.MaxSpeed = Levels.ALL_LEVELS[LevelCount].maxVelocity + getBoostSpeedAddition();
			Moto.MinSpeed = Levels.ALL_LEVELS[LevelCount].minVelocity;
			carManager.updateLevel(Levels.ALL_LEVELS[LevelCount]);
			// Copying the last table entry lets the levels past the table keep building on it.
			currentLevel.set(Levels.ALL_LEVELS[LevelCount]);
		}
		else 
		{
			// Past the predefined levels: add traffic and raise the speeds
			if (LevelCount < 40)
			{
				int type = (int) (FastMath.nextRandomFloat() * 5);
				currentLevel.carCount[type]++; 
			}
			// Each extra level adds 0.1 turn probability, 20 max and 10 min speed; two levels past
			// the table means +40 max, +20 min.
			currentLevel.turnProbability += 0.1;
			currentLevel.maxVelocity += 20;
			currentLevel.minVelocity += 10;
			Moto.MaxSpeed = currentLevel.maxVelocity + getBoostSpeedAddition();
			Moto.MinSpeed = currentLevel.minVelocity;
			carManager.updateLevel(currentLevel);
		}
		GameSceneController.getInstance().LevelCount = LevelCount; 
	}
	
	
}
