/*
 * One mode that runs a scripted tutorial and then a standard run, choosing between them with
 * mInTutorial. Each frame goes either to tutorialLoop, which moves tutorialState from SpeedUp to
 * Boost to Tilt to End based on how long acceleration is held, the boost level and the panel's
 * overtake flag, or to standardLoop, which scores the same way as the standard mode.
 * setTutorialState updates the panel and adds or removes the pickup car. endTutorial clears the
 * flag, saves completion and restarts, so restartGameImpl and updateLevel then take the standard
 * path. init must run first, because it creates the panel those methods use.
 */
package com.melnovio.moto.gamemode;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.driver.ScoreBoostDatas;
import com.melnovio.moto.gameentity.Car;
import com.melnovio.moto.gameentity.CarManager;
import com.melnovio.moto.gameentity.Moto;
import com.melnovio.moto.gamemode.SingleTutorialMode.TutorialState;
import com.melnovio.moto.global.GameConstants;
import com.melnovio.moto.global.Level;
import com.melnovio.moto.global.Levels;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.ui.widget.Boost;
import com.melnovio.moto.ui.widget.TutorialPanel;

public class TutorialMode extends BaseMode {
	private boolean mInTutorial = true;
	private TutorialState tutorialState;
	private Car tutorialCar;
	/**
	 * Milliseconds of unbroken acceleration during the SpeedUp step.
	 */
	private long accLastTime = 0;
	private TutorialPanel mTutorialPanel;
	
	private boolean isNewHighScore;
	
	private int levelCount = 0;
	private Level currentLevel = new Level();
	
	public TutorialMode() {
		name = Modes.TUTORIAL_MODE;
		modeId = Modes.TUTORIAL_MODE_ID;
	}
	
	@Override
	public void init() {
		super.init();
		// The panel is created and added only once, but it is resized and laid out on every init.
		if (mTutorialPanel == null) {
			mTutorialPanel = new TutorialPanel();
			gamePanel.addChild(mTutorialPanel);
		}
		mTutorialPanel.setWidthHeight(gamePanel.getWidth(), gamePanel.getHeight());
		mTutorialPanel.layout();
	}
	
	private void setTutorialState(TutorialState state) {
		// Does nothing when the state is unchanged, so repeated calls never spawn a second pickup.
		if (tutorialState != state)
        {
			tutorialState = state;
			mTutorialPanel.setState(state);
			switch (tutorialState) {
			case Tilt:
				// Place a pickup ahead of the moto for the player to overtake
	            {
	            	tutorialCar = carManager.addCar(CarManager.CarType.Pickup);
	            	Vector3f motoV = moto.velocity;
	            	Vector3f motoT = moto.getSceneNode().getLocalTranslation();
	            	
	            	Vector3f transV = Vector3f.getTemp();
	            	Vector3f velocityV = Vector3f.getTemp();
	            	
	            	// Places the pickup at the moto's x, ahead by 15 times the moto's y velocity,
	            	// moving 20 slower so the moto closes in; e.g. y velocity 100 puts it 1500
	            	// ahead at 80.
	            	transV.set(motoT.x,motoT.y + motoV.y * 15f,0);
	            	velocityV.set(0,motoV.y - 20f, 0);
	            	
			        tutorialCar.locate(Car.CarLocateMode.FRONT, false,transV,velocityV);
			        // The temp vectors go back to the pool once locate has used them.
			        Vector3f.releaseTemp(velocityV);
        			Vector3f.releaseTemp(transV);
	            }
	            collManager.update();
				break;
			case End:
				// The End step removes the tutorial car and pauses the mode until endTutorial
				// resumes it.
				carManager.removeCar(tutorialCar);
				GameActivity.playSound(Sounds.TutorialEnd);
				switchModeState(ModeState.Pause);
				GameActivity.stopAllSound();
				break;
			default:
				break;
			}
        }
	}
	
	@Override
	public void updateGameLoopImpl() {
		super.updateGameLoopImpl();
		if (mInTutorial)
			tutorialLoop();
		else
			standardLoop();
	}
	
	private void tutorialLoop() {
		// Once End is reached, range, score and state checks all stop.
		if(tutorialState != TutorialState.End)
        {
            // Tutorial distance is measured in seconds with no score boost, and each level spans
            // 2000 of range.
            Shared.range += moto.velocity.length() * Racing.game.getDeltaTime().getSeconds();
            Shared.score += moto.velocity.length() * Racing.game.getDeltaTime().getSeconds() * (Boost.BoostLevel + 1);
            Shared.speed = (int) moto.velocity.length();
            
            if(Shared.range > (levelCount+1) * 2000f)
            {
            	levelCount ++;
    			updateLevel(false);
            }
            
            Time spanTime = Racing.game.getDeltaTime();
            switch (tutorialState) {
			case SpeedUp:
				// Any frame without acceleration sets the timer back to zero; at 16 ms frames it
				// takes 32 frames in a row (512 ms) to pass 500.
				if (Shared.acceleration)
					accLastTime += spanTime.getMilliSeconds();
				else
					accLastTime = 0;
				if (accLastTime > 500)
					setTutorialState(TutorialState.Boost);
				break;
			case Boost:
				// Moves on once the player reaches boost level 3.
				if (Boost.BoostLevel >= 3)
					setTutorialState(TutorialState.Tilt);
				break;
			case Tilt:
				if(TutorialPanel.CarOverTaked){
					setTutorialState(TutorialState.End);
				}
				break;
			default:
				break;
			}
        }
	}
	
	private void standardLoop() {
		// Range and score build only while the game is PLAYING; speed and the level check run in
		// every state.
		if(GameSceneController.getInstance().getGameState() == GameSceneController.GameState.PLAYING) {
			float frameDistance = moto.velocity.length() * Racing.game.getDeltaTime().getHours();
			Shared.range+= frameDistance * 1000;
			int boostLevel = Driver.getInstance().getScoreBoostLevel();
			float boostPercent = ScoreBoostDatas.getInstance().getBoost(boostLevel) / 100.0f;
			Shared.score+= frameDistance * 60 * 60 * (Boost.BoostLevel + 1) * (1+boostPercent);
			if(!isNewHighScore && Shared.score > SharedPrefs.getBestScore())
			{
				gamePanel.showNewHighScore();
				isNewHighScore = true;		
			}
		}
		Shared.speed = (int) moto.velocity.length();
		
		// Each level spans 1000 / 1.8 of range
		if(Shared.range > (levelCount+1) * GameConstants.LEVEL_LENGTH)
		{
			levelCount ++;
			updateLevel(false);
		}
	}
	
	@Override
	public void restartGameImpl() {
		// Tutorial mode
		if (mInTutorial) {
			// In the tutorial, the panel is reset and the state set back to SpeedUp before the
			// shared counters are cleared.
			mTutorialPanel.reset();
			setTutorialState(TutorialState.SpeedUp);
		}
		
		// Standard mode
		Shared.range = 0;
		// updateLevel(true) below applies either the tutorial level or level 0, depending on
		// mInTutorial.
		Shared.score = 0;
		levelCount = 0;
		isNewHighScore = false;
		updateLevel(true);
		
		super.restartGameImpl();
	}
	

	public void endTutorial() {
		// The flag is cleared first so that restartGame skips the tutorial setup and loads the
		// standard levels.
		mInTutorial = false;
		SharedPrefs.saveTutorialFinishedState(true);
		switchModeState(ModeState.Runing);
		GameActivity.playSound(Sounds.GearNormalLoop);
		restartGame();
	}
	
	public boolean isInTutorial() {
		return mInTutorial;
	}
	
	@Override
	public void dispose() {
		super.dispose();
		gamePanel.removeChild(mTutorialPanel);
	}
	
	@Override
	public float getMinSpeed() {
		// The tutorial sets no minimum speed, so the player can slow down freely.
		if (mInTutorial)
			return 0;
		else
			return currentLevel.minVelocity;
	}
	
	private void updateLevel(boolean init)
	{
		if (mInTutorial)
			tutorialUpdateLevel(init);
		else
			standardUpdateLevel(init);
	}
	
	private void tutorialUpdateLevel(boolean init)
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
		// Tutorial speeds come straight from Levels.TUTORIAL, with no boost speed addition.
		Moto.MaxSpeed = Levels.TUTORIAL.maxVelocity;
		Moto.MinSpeed = Levels.TUTORIAL.minVelocity;
		carManager.updateLevel(Levels.TUTORIAL);
	}
	
	private void standardUpdateLevel(boolean init)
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
		if (levelCount < Levels.ALL_LEVELS.length)
		{
			Moto.MaxSpeed = Levels.ALL_LEVELS[levelCount].maxVelocity + getBoostSpeedAddition();
			Moto.MinSpeed = Levels.ALL_LEVELS[levelCount].minVelocity;
			carManager.updateLevel(Levels.ALL_LEVELS[levelCount]);
			currentLevel.set(Levels.ALL_LEVELS[levelCount]);
		}
		else 
		{
			// Past the predefined levels: add traffic and raise the speeds
			if (levelCount < 40)
			{
				int type = (int) (FastMath.nextRandomFloat() * 5);
				currentLevel.carCount[type]++; 
			}
			currentLevel.turnProbability += 0.1;
			currentLevel.maxVelocity += 20;
			currentLevel.minVelocity += 10;
			Moto.MaxSpeed = currentLevel.maxVelocity + getBoostSpeedAddition();
			Moto.MinSpeed = currentLevel.minVelocity;
			carManager.updateLevel(currentLevel);
		}
		// Keeps GameSceneController's level count in step with this mode's level.
		GameSceneController.getInstance().LevelCount = levelCount; 
	}
}
