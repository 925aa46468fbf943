/*
 * Runs one racing session. init loads textures and materials and builds the collision manager,
 * road, moto, rider and traffic; restartGame then rebuilds the moto, puts the scene nodes in
 * place, installs a frame listener and seats the rider on the moto. Each frame, updateGameLoop
 * advances the timers and entities, while the frame listener moves the camera and runs collision
 * checks. Collision and logic messages arrive through onMessage and drive switchModeState. A crash
 * schedules a delayed game-over message on a Timer thread, which shares the timer field and
 * gameOverMsgDirty with the game thread under the mode's lock.
 */
package com.melnovio.moto.gamemode;

import android.view.KeyEvent;

import com.gamepromote.util.ShareUtil;
import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gameentity.Car;
import com.melnovio.moto.gameentity.CarManager;
import com.melnovio.moto.gameentity.Man;
import com.melnovio.moto.gameentity.Moto;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.gameentity.road.Road;
import com.melnovio.moto.global.CollectionData;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.animation.AnimationStack;
import com.melnovio.moto.racingengine.animation.BoneNode;
import com.melnovio.moto.racingengine.animation.SkeletonController;
import com.melnovio.moto.racingengine.asset.AssetInfo;
import com.melnovio.moto.racingengine.asset.loader.MaterialLoader;
import com.melnovio.moto.racingengine.core.system.AndTimer;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;
import com.melnovio.moto.racingengine.model.parser.fbx.FBXParser;
import com.melnovio.moto.racingengine.physics.collision.CollManager;
import com.melnovio.moto.racingengine.scene.FrameListener;
import com.melnovio.moto.racingengine.scene.SceneManager;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.scene.camera.Camera;
import com.melnovio.moto.racingengine.scene.camera.PerspectiveCamera;
import com.melnovio.moto.racingengine.ui.WindowManager;
import com.melnovio.moto.ui.window.GamePanel;
import com.melnovio.moto.util.ScreenShotUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BaseMode implements IGameMode {
	
	/**
	 * updateGameLoop stops on Pause and GameOver, but Crash keeps updating the entities so the
	 * crash plays out on screen.
	 */
	public static enum ModeState {
		Runing, GameOver, Pause,Crash
	}
	/**
	 * Static, so it is shared by every mode instance: it is set when the moto crashes and cleared
	 * on game over, and isNeedMaskTouchEvent reports it.
	 */
	protected static boolean maskTouchEvent = false;
	public int modeId;
	public String name;
	protected ModeState modeState = ModeState.Runing;
	protected Moto moto = null;
	protected Road road = null;
	protected Man man = null;
	protected CarManager carManager = null;
	protected CollManager collManager = null;
	protected Camera camera;
	protected BaseFrameListener frameListener = null;
	/**
	 * Length of the current streak with acceleration held; updateTime resets it to zero on any
	 * frame without acceleration.
	 */
	protected AndTimer accTime = new AndTimer();
	/**
	 * Length of the current streak without acceleration; updateTime resets it on any frame with
	 * acceleration.
	 */
	protected AndTimer unAccTime = new AndTimer();
	/**
	 * Run time since the last restart; collision checks in BaseFrameListener wait until it passes
	 * 0.2 seconds.
	 */
	protected AndTimer gameTime = new AndTimer();
	protected GamePanel gamePanel;
	/**
	 * True while this run's game-over message has not yet been sent. The timer task clears it and
	 * restartGameImpl sets it again, so a later crash in the same run schedules nothing.
	 */
	protected boolean gameOverMsgDirty = true;
	/**
	 * Non-null only while a game-over message is pending; read and written under the mode's lock.
	 */
	protected Timer timer = null;
	@Override
	public int getModeId() {
		return modeId;
	}

	/**
	 * Textures and materials are loaded before createCharacter builds the models, and the game
	 * panel is looked up first.
	 */
	@Override
	public void init() {
		gamePanel = GameSceneController.getInstance().getGamePanel();
		registerTexture();
		loadBaseTexture();
		loadMaterial();
		createCharacter();
	}
	
	/**
	 * The collision manager must exist before CarManager and the moto, because both are handed it.
	 * Its left and right bounds are the road edges.
	 */
	@Override
	public void createCharacter() {
		collManager = new CollManager();
		collManager.left = CollectionData.RoadLeft;
		collManager.right = CollectionData.RoadRight;
		carManager = new CarManager(collManager);
		road = new Road();
		createModels();
	}

	/**
	 * The moto is created before the rider because createMan reads the moto's configured start
	 * frame.
	 */
	protected void createModels() {
		createMoto();
		createMan();
		road.initRoadTiles();
		createCars();
	}

	/**
	 * Builds the moto from the selected moto index and a cloned scene group, then gives it a
	 * collision object in collManager. initCharacter calls this again on every restart, which
	 * replaces the moto.
	 */
	private void createMoto() {
		int index=MotoManager.getInstance().getCurrentMotoIndex();
		SceneNode motoGroup = MotoManager.getInstance().getCurrentMoto().cloneWithMaterial();
		moto = new Moto(motoGroup,index);
		moto.buildCollObject(collManager);
	}

	/**
	 * Parses the rider model and starts its skeleton at the moto's configured frame. The one
	 * animation stack it adds plays once and does not loop.
	 */
	private void createMan() {
		FBXParser parser = FBXParser.getInstance();
		parser.parse(FileManager.getInstance().FileHandle("Models/Man/group_girl.data"));
		SkeletonController control = parser.getSkeletonController("girl");
		control.setDefaultFrame(moto.getConfigureData().manSetBeginFrame);
		control.getMesh().cacheVertices();
		// stack spanning key frames 2 to 12 of the first track
		control.getAnimation().addAnimationStack(
				new AnimationStack(control.getAnimation()
						.AnimTracks.get(0).getKeyFrame(2).getTime(), 
						control.getAnimation().AnimTracks.get(0)
						.getKeyFrame(12).getTime()));
		control.getAnimation().setCurrentStack(0);
		control.getAnimation().animationLoop(false);
		man = new Man(control);
	}

	private void createCars() {
		carManager.buildCars();
	}
	
	/**
	 * Clears every root node and frame listener in the scene, so a caller has to add its listeners
	 * afterwards, as initCharacter does.
	 */
	@Override
	public void addCharacterToScene(SceneManager scene) {
		// clear existing
		scene.clearRootSceneNodes();
		scene.clearFrameListener();
		// add new
		scene.addRootSceneNode(road.getSceneNode());
		scene.addRootSceneNode(moto.getSceneNode());
		scene.addRootSceneNode(carManager.getSceneNode());
		moto.getMotoGroup().setLocalRotation(new Vector3f(0, 0, 180));
		// set the view port
		camera = setCamera(scene);
	}
	
	/**
	 * Points the active camera with view points (0, 260, 0) and (0, -600, 600) and axis Z, and
	 * sets a 50 degree field of view; s scales the points and is 1 here. updateCamera later shifts
	 * these same points by the moto's y.
	 */
	private Camera setCamera(SceneManager scene) {
		float s = 1;
		Camera camera = scene.getRenderManager().getActivatedCamera();
		camera.setView(new Vector3f(0, 260 * s, 0),
				new Vector3f(0, -600 * s, 600 * s),Vector3f.Z);
		((PerspectiveCamera) camera).setFieldOfView(50);
		camera.setDepthField(200, 3500);
		scene.getRenderManager().setCamera(camera);
		return camera;
	}

	/**
	 * Only Pause and GameOver return early; in Crash the moto and rider keep moving after the
	 * impact.
	 */
	@Override
	public void updateGameLoop() {
		// don't process
		if(modeState == ModeState.Pause || modeState == ModeState.GameOver)
		{
			return;
		}
		updateTime();
		updateGameLoopImpl();
	}

	/**
	 * Before a crash, holding acceleration keeps the moto in GearUp and releasing it returns the
	 * moto to GearNormal. The gear calls fire only on a change of state, and XAcc feeds the wheel
	 * spinner.
	 */
	protected void updateGameLoopImpl() {
		if (moto.getState() != Car.CarState.Crash) {
			// react to spin control
			if (Shared.acceleration) {
				if (moto.getState() != Car.CarState.GearUp)
					moto.gearUp();
			} else {
				if (moto.getState() != Car.CarState.GearNormal)
					moto.gearNormal();
			}
			// spinner control
			moto.setWheelSpinner(GameSceneController.getInstance().XAcc);
		}
		moto.update();
		// The rider animates only after a crash, once motoCrash has detached it; before that it
		// moves as a child of the moto node.
		if(modeState == ModeState.Crash)
		{
			man.update();
		}
		road.update();
		carManager.update();
	}
	
	/**
	 * accTime and unAccTime are exclusive streaks. For example, three 16 ms frames with
	 * acceleration give accTime 48 ms and unAccTime 0; one frame without it resets accTime and
	 * starts unAccTime at 16 ms.
	 */
	protected void updateTime() {
		long deltaNanos = Racing.game.getDeltaTime().getNanoSeconds();
		gameTime.update(deltaNanos);
		if (Shared.acceleration) {
			accTime.update(deltaNanos);
			unAccTime.reset();
		} else {
			unAccTime.update(deltaNanos);
			accTime.reset();
		}
	}

	/**
	 * The character is rebuilt and added to the scene first, so that restartGameImpl resets and
	 * positions the new moto.
	 */
	@Override
	public void restartGame() {
		// initialize character
		initCharacter();
		// restore the game state
		restartGameImpl();
	}
	
	protected void restartGameImpl() {
		gameTime.reset();
		accTime.reset();
		unAccTime.reset();
		moto.reset();
		man.reset();
		man.getSkeletonController().setDefaultFrame(moto.getConfigureData().manSetBeginFrame);
		//parent is null if the man is out of the scene
		if(man.getSceneNode().getParent() != null)
		{
			man.getSceneNode().getParent().removeChild(man.getSceneNode());
		}
		// Also removes the rider from the scene root, where motoCrash placed it.
		Racing.scene.removeRootSceneNode(man.getSceneNode());
		// Seats the rider at the moto's seat offset and then returns the temp vector to the pool.
		Vector3f tempV = Vector3f.getTemp();
		tempV = getManToMotoTransform(moto,man,tempV);
		man.getSceneNode().setLocalTranslation(tempV);
		Vector3f.releaseTemp(tempV);
		// man will inherit the base move 
		moto.getSceneNode().addChild(man.getSceneNode());
		carManager.restart();
		// Runing is set last, after every entity is reset; switchModeState adds no side effect for
		// it.
		switchModeState(ModeState.Runing);
		// Re-arms the delayed game-over message for the next crash. A crash's pending timer belongs
		// to the run that ended, so it is cancelled.
		synchronized (this) {
			cancelGameOverTimer();
			gameOverMsgDirty = true;
		}
	}

	/**
	 * Synchronized with the task's own check of timer, so a task cancelled here finds timer
	 * changed and sends nothing.
	 */
	private synchronized void cancelGameOverTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Installs a fresh BaseFrameListener as the only listener in the scene.
	 */
	private void initCharacter() {
		createMoto();
		addCharacterToScene(Shared.gameManager().getSceneManager());
		frameListener = new BaseFrameListener();
		Shared.gameManager().getSceneManager().clearFrameListener();
		Shared.gameManager().getSceneManager().addFrameListener(frameListener);
	}

	
	public ModeState getModeState() {
		return modeState;
	}
	
	/**
	 * Side effects run only on an actual change, so a second collision while in Crash does
	 * nothing. Every state except Runing turns acceleration off.
	 */
	public void switchModeState(ModeState newState) {
		if(this.modeState != newState)
		{
			this.modeState = newState;
			
			switch (modeState) {
			case Pause:
				Shared.acceleration = false;
				break;
			case Crash:
				Shared.acceleration = false;
				motoCrash();
				break;
			case GameOver:
				Shared.acceleration = false;
				getWindowManager().pushWindow("GameOver");
				// check to show rate window
				if(Shared.score > 30000 && SharedPrefs.isNeedRate())
				{
					getWindowManager().pushWindow("RateWindow");
				}
				GameActivity.stopAllSound();
				// Touch input, masked since the crash, is released once the game-over window is
				// shown.
				BaseMode.maskTouchEvent = false;
				break;
			default:break;
			}
		}
	}

	public void showWarning() {
		GameSceneController.getInstance().showWarning();
	}
	
	/**
	 * Called from switchModeState on entering Crash. The rider takes the moto's velocity and, if
	 * still seated, is detached and added as a root node at its world position, so it no longer
	 * follows the moto.
	 */
	private synchronized void motoCrash() {
		man.mVelocity.set(moto.velocity);
		//parent is not null while the man is still attached to the moto
		if(man.getSceneNode().getParent() != null)
		{
			Vector3f v = man.getSceneNode().getWorldTransform();
			moto.getSceneNode().removeChild(man.getSceneNode());
			man.getSceneNode().setLocalTranslation(v);
			Shared.gameManager().getSceneManager().addRootSceneNode(man.getSceneNode());
		}

		moto.crash();
		man.crash();
		//not responding to touch event
		BaseMode.maskTouchEvent = true;
		Shared.acceleration = false;
		// Schedules the game-over message 2000 ms later, but only when none is pending and this
		// run has not already sent one.
		if (timer == null && gameOverMsgDirty) {
			// crashTimer lets the task tell whether it is still the current timer after a restart
			// or dispose.
			final Timer crashTimer = timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The mode's lock keeps timer and gameOverMsgDirty in step with the game thread;
					// a timer that a restart cancelled sends nothing.
					synchronized(BaseMode.this)
					{
						if (timer != crashTimer)
							return;
						GameMessage msg = GameMessage.obtainMessage(4, MessageWhats.MSG_LOGIC_GAMEOVER, "Game Over Message");
						MessageManager.getInstance().sendMessage(msg);
						// Cancelling from inside its own task ends that Timer's thread once the
						// task returns.
						timer.cancel();
						timer = null;
						gameOverMsgDirty = false;
					}
				}
			}, 2000);
		}
	}

	public void gameOver() {
		switchModeState(ModeState.GameOver);
	}
	
	
	public Time getAccTime() {
		return this.accTime;
	}
	
	public Time getUnAccTime() {
		return this.unAccTime;
	}

	public float getMinSpeed() {
		return 0;
	}

	/**
	 * For example, maxBoost 7 gives (7 - 4) * 10 = 30; a maxBoost below 4 gives a negative
	 * addition.
	 */
	protected float getBoostSpeedAddition() {
		return (moto.getConfigureData().maxBoost - 4) * 10;
	}
	
	/**
	 * Empty here; init calls it before the base textures are loaded.
	 */
	@Override
	public void registerTexture() { 
	}
	
	@Override
	public void loadBaseTexture() {
		Shared.gameManager().motosTexGroup.load();
		Shared.gameManager().manTexGroup.load();
		Shared.gameManager().scenesTexGroup.load();
		Shared.gameManager().carsTexGroup.load();
	}

	@Override
	public void dispose() {
		// The game-over message of a crash ends this mode's run, not the next mode's.
		cancelGameOverTimer();
	}

	@Override
	public boolean isNeedMaskTouchEvent() {
		return maskTouchEvent;
	}
	
	
	/**
	 * The pause window is pushed before the state changes; resume pops the top window.
	 */
	@Override
	public void pause() {
		getWindowManager().pushWindow("PausePanel");
		switchModeState(ModeState.Pause);
		GameActivity.stopAllSound();
	}

	@Override
	public void resume() {
		getWindowManager().popWindow();
		switchModeState(ModeState.Runing);
		GameActivity.playSound(Sounds.GearNormalLoop);
	}

	/**
	 * Running or already paused both lead to pause, a crash is finished as game over, and game
	 * over is left alone.
	 */
	@Override
	public void activityResume() {
		if(modeState == ModeState.Pause)
		{
			pause();
		}
		else if(modeState == ModeState.Runing)
		{
			pause();
		}
		else if(modeState == ModeState.Crash)
		{
			gameOver();
		}
		else if(modeState == ModeState.GameOver)
		{
			
		}
	}

	/**
	 * Uses the same state mapping as activityResume.
	 */
	@Override
	public void activityPause() {
		if(modeState == ModeState.Pause)
		{
			pause();
		}
		else if(modeState == ModeState.Runing)
		{
			pause();
		}
		else if(modeState == ModeState.Crash)
		{
			gameOver();
		}
		else if(modeState == ModeState.GameOver)
		{
			
		}
	}

	private WindowManager getWindowManager() {
		return Racing.uiSceneManager.getCurrentScene().getWindowManager();
	}

	/**
	 * Dispatches on msg.type and then on msg.id; type 1 carries a KeyEvent in msg.data. Other
	 * types are ignored.
	 */
	@Override
	public void onMessage(GameMessage msg) {
		switch (msg.type) {
		case 1:
			// input event
			KeyEvent kevent = (KeyEvent) msg.data;
			if (kevent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				handlePauseEvent();
			}
			break;
		case 3:
			// game play
			if (msg.id == MessageWhats.MSG_AABB_COLLIDE_TO_WALL) {
				showWarning();
			}
			else if(msg.id == MessageWhats.MSG_OBB_COLLIDE_TO_WALL || msg.id == MessageWhats.MSG_OBB_COLLIDE_TO_CAR)
			{
				switchModeState(ModeState.Crash);
			}
			break;
		case 4:
			// game mode
			if (msg.id == MessageWhats.MSG_LOGIC_GAMEOVER) {
				gameOver();
			}
			else if(msg.id == MessageWhats.MSG_LOGIC_UPDATE_SCORE_BOOST)
			{
				GameSceneController.getInstance().getGamePanel().updateScoreBoostInfo();
			}
			else if(msg.id == MessageWhats.MSG_LOGIC_SCREEN_SHOT_DONE)
			{
				ShareUtil.share(Racing.app, ScreenShotUtil.getPhotoPath());
			}
			break;
		}
	}

	// back key toggles between pause and running; ignored after a crash or game over
	protected void handlePauseEvent() {
		if(modeState == ModeState.Pause)
		{
			resume();
		}
		else if(modeState == ModeState.Runing)
		{
			pause();
		}
		else if(modeState == ModeState.Crash)
		{
		}
		else if(modeState == ModeState.GameOver)
		{
		}
	}
	
	private void loadMaterial() {
		AssetInfo assetInfo = new AssetInfo(FileManager.getInstance().FileHandle("Materials/Scene/scene.material"));
		MaterialLoader.getInstance().load(assetInfo);
		assetInfo = new AssetInfo(FileManager.getInstance().FileHandle("Materials/Motos/common.material"));
		MaterialLoader.getInstance().load(assetInfo);
		assetInfo = new AssetInfo(FileManager.getInstance().FileHandle("Materials/Motos/moto01.material"));
		MaterialLoader.getInstance().load(assetInfo);
		assetInfo = new AssetInfo(FileManager.getInstance().FileHandle("Materials/Cars/cars.material"));
		MaterialLoader.getInstance().load(assetInfo);
	}
	
	/**
	 * Follows the moto along y only, with z fixed. With the moto at y 1000 the view points become
	 * (0, 1260, 0) and (0, 400, 600).
	 */
	protected void updateCamera() {
		Vector3f transf = Vector3f.getTemp();
		moto.getSceneNode().getWorldMatrix().getTranslation(transf);
		transf.x = 0;
		Vector3f vt1 = Vector3f.getTemp();
		Vector3f vt2 = Vector3f.getTemp();
		vt1.set(0, 260 + transf.y, 0);
		vt2.set(0, -600 + transf.y, 600);
		camera.setView(vt1, vt2,Vector3f.Z);
		Vector3f.releaseTemp(vt1);
		Vector3f.releaseTemp(vt2);
		Vector3f.releaseTemp(transf);
	}
	
	/**
	 * Seat-box offset minus the root bone offset, with y negated. For example, seat (0, 10, 50)
	 * and root (0, 4, 30) give (0, -6, 20).
	 */
	private Vector3f getManToMotoTransform(Moto currMoto, Man man,Vector3f result) {
		SceneNode box = currMoto.getSeatBox();
		BoneNode root = man.getSkeletonController().getSkeleton().getRootBone();
		result.set(box.getLocalTranslation());
		result.subtract(root.getLocalTranslation());
		result.y*=-1;
		return result;
	}
	
	
	private class BaseFrameListener extends FrameListener {

		@Override
		public void transformUpdateBegin() {
		}

		/**
		 * Before each render the camera follows the moto and collision state is refreshed. Checks
		 * run only in Runing and after gameTime passes 0.2 s, a timer that restartGameImpl resets
		 * to zero.
		 */
		@Override
		public void renderBegin() {
			updateCamera();
			collManager.update();
			if(gameTime.getSeconds() > 0.2 && modeState == ModeState.Runing)
			{
				collManager.checkColl();
			}
		}
	}

}
