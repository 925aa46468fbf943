/*
 * Runs a scripted tutorial on top of BaseMode. The stage moves from SpeedUp to Boost, Tilt and End
 * as the player holds acceleration, builds boost and overtakes a placed pickup. A TutorialPanel
 * added to the game panel shows each stage, and reaching End stops the game loop. Range and score
 * accumulate as in a normal run, and every level change uses the tutorial level settings.
 */
package com.melnovio.moto.gamemode;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gameentity.Car;
import com.melnovio.moto.gameentity.CarManager;
import com.melnovio.moto.gameentity.Moto;
import com.melnovio.moto.global.Level;
import com.melnovio.moto.global.Levels;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.widget.Boost;
import com.melnovio.moto.ui.widget.TutorialPanel;
import com.melnovio.moto.ui.window.GamePanel;

public class SingleTutorialMode extends BaseMode {
	public static enum TutorialState {
		SpeedUp, Boost, Tilt, End
	}
	
	private TutorialState state;
	private Car tutorialCar;
	private TutorialPanel mTutorialPanel;
	
	/**
	 * Milliseconds of unbroken acceleration during SpeedUp.
	 */
	private long accLastTime = 0;
	
	//Shared Data
	public static int LevelCount = 0;
	public static Level CurrentLevel = new Level();
	/**
	 * Hides BaseMode's gamePanel; this is the WindowFactory window that holds the tutorial panel.
	 */
	private GamePanel gamePanel;
	
	public SingleTutorialMode(){
		this.name = Modes.SINGLE_TUTORIAL_MODE;
		this.modeId = Modes.SINGLE_TUTORIAL_MODE_ID;
	}
	
	@Override
	public void init() {
		super.init();
		mTutorialPanel = new TutorialPanel();
		gamePanel = (GamePanel)WindowFactory.getInstance().getWindow("GamePanel");
		gamePanel.addChild(mTutorialPanel);
		mTutorialPanel.setWidthHeight(gamePanel.getWidth(), gamePanel.getHeight());
		mTutorialPanel.layout();
	}
	
	/**
	 * Acts only on a change of stage. Tilt places a pickup ahead at 15 times the moto's y
	 * velocity, 20 slower than the moto: a moto at y 500 moving 100 gives the car y 2000 and
	 * velocity 80. End removes that car.
	 */
	private void setState(TutorialState state) {
		if(this.state != state)
		{
			this.state = state;
			mTutorialPanel.setState(this.state);
			switch (this.state) {
			case Tilt:
				tutorialCar = carManager.addCar(CarManager.CarType.Pickup);
				Vector3f motoV = moto.velocity;
				Vector3f motoT = moto.getSceneNode().getLocalTranslation();
				Vector3f transV = Vector3f.getTemp();
				Vector3f velocityV = Vector3f.getTemp();
				transV.set(motoT.x, motoT.y + motoV.y * 15, 0);
				velocityV.set(0, motoV.y - 20, 0);
				tutorialCar.locate(Car.CarLocateMode.FRONT, false,
						transV,
						velocityV);
				Vector3f.releaseTemp(velocityV);
				Vector3f.releaseTemp(transV);
				collManager.update();// refresh collision state
				break;
			case End:
				carManager.removeCar(tutorialCar);
				GameActivity.playSound(Sounds.TutorialEnd);
				break;
			}
		}
	}
	
	/**
	 * Does nothing once the tutorial has ended. Range and score grow only while the controller
	 * reports PLAYING, and score scales by (1 + BoostLevel): 30 units/s for 0.5 s at boost 2 adds
	 * 45.
	 */
	@Override
	public void updateGameLoop() {
		if(this.state == TutorialState.End)
		{
			return;
		}
		super.updateGameLoop();
		
		if (GameSceneController.getInstance().getGameState() == GameSceneController.GameState.PLAYING) 
		{
			Shared.range += moto.velocity.length() * Racing.game.getDeltaTime().getSeconds();
			Shared.score += moto.velocity.length()
					* Racing.game.getDeltaTime().getSeconds() * (1 + Boost.BoostLevel);
		}
		Shared.speed = (int) moto.velocity.length();
 		// Each 2000 units of range raises LevelCount. For example, range 4100 with LevelCount 1
 		// passes 4000 and bumps it to 2.
 		if (Shared.range > 2000 * (LevelCount + 1)) 
 		{
			LevelCount++;
			updateLevel(false);
		}
		Time spanTime = Racing.game.getDeltaTime();
		switch (state) {
		case SpeedUp:
			if (Shared.acceleration) {
				accLastTime += spanTime.getMilliSeconds();
			} else {
				accLastTime = 0;
			}
			// More than 500 ms of unbroken acceleration moves on to Boost; any frame without
			// acceleration restarts the count.
			if (accLastTime > 500) {
				setState(TutorialState.Boost);
			}
			break;
		case Boost:
			if (Boost.BoostLevel >= 3) {
				setState(TutorialState.Tilt);
			}
			break;
		case Tilt:
			if(TutorialPanel.CarOverTaked)
			{
				setState(TutorialState.End);
			}
			break;
		}
	}
	
	/**
	 * Resets the stage and shared counters before super.restartGame rebuilds the moto.
	 * updateLevel(true) also restarts the road and sets the speed limits.
	 */
	@Override
	public void restartGame() {
		mTutorialPanel.reset();
		setState(TutorialState.SpeedUp);
		Shared.range = 0;
		Shared.score = 0;
		LevelCount = 0;
		updateLevel(true);
		super.restartGame();
	}
	
	/**
	 * Detaches the tutorial panel that init added.
	 */
	@Override
	public void dispose() {
		super.dispose();
		gamePanel.removeChild(mTutorialPanel);
	}
	
	/**
	 * init restarts the road; later calls turn the scene and show the speed-up notice. In both
	 * cases the speed limits and traffic come from Levels.TUTORIAL, so every level uses the same
	 * settings.
	 */
	private void updateLevel(boolean init) {
		if (init) {
			road.restart();
		} else {
			road.turnScene();
			GameSceneController.getInstance().showSpeedUp();
		}
		Moto.MaxSpeed = Levels.TUTORIAL.maxVelocity;
		Moto.MinSpeed = Levels.TUTORIAL.minVelocity;
		carManager.updateLevel(Levels.TUTORIAL);
	}
}
