package com.melnovio.moto;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gamemode.IGameMode;
import com.melnovio.moto.racingengine.BaseGame;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;
import com.melnovio.moto.racingengine.scene.SceneManager;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.ui.SceneFactory;

/**
 * The game's frame logic: each model update dispatches the queued messages to the UI scenes (the
 * game scene hands them on to the current game mode), runs the tweens and updates the scene views
 * and UI scenes, whose panels drive GameSceneController and the moto stand. It also holds the 3D
 * texture groups, the ad view switches and the tilt input.
 */
public class GameManager extends BaseGame implements MessageManager.IMessageHandler {

	public TextureGroup motosTexGroup = null;
	public TextureGroup manTexGroup = null;
	public TextureGroup scenesTexGroup = null;
	public TextureGroup carsTexGroup = null;
	public TextureGroup selectMotoTexGroup = null;

	private Handler mHandler;
	private SensorManager mSensorManager;

	/**
	 * The x axis of the accelerometer (tilt to the left is positive) steers the moto.
	 */
	private SensorEventListener mSensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			GameSceneController.getInstance().setXAcc(event.values[0]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public GameManager(GameActivity activity, Handler handler) {
		mHandler = handler;
		mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Makes and registers the groups of the motos, the rider, the road scene, the cars and the
	 * moto stand; each is loaded by the screen that needs it.
	 */
	public void registerTextures() {
		motosTexGroup = new TextureGroup("Motos");
		TextureManager.getInstance().parseTextureArray(TextureGroups.MOTO_TEXTURES, motosTexGroup);
		manTexGroup = new TextureGroup("Man");
		TextureManager.getInstance().parseTextureArray(TextureGroups.MAN_TEXTURES, manTexGroup);
		scenesTexGroup = new TextureGroup("Scenes");
		TextureManager.getInstance().parseTextureArray(TextureGroups.SCENE_TEXTURES, scenesTexGroup);
		carsTexGroup = new TextureGroup("Cars");
		TextureManager.getInstance().parseTextureArray(TextureGroups.CAR_TEXTURES, carsTexGroup);
		selectMotoTexGroup = new TextureGroup("SelectMotoScene");
		TextureManager.getInstance().parseTextureArray(TextureGroups.SELECT_MOTO_TEXTURES,
				selectMotoTexGroup);

		motosTexGroup.register();
		manTexGroup.register();
		scenesTexGroup.register();
		carsTexGroup.register();
		selectMotoTexGroup.register();
	}

	@Override
	protected void updateModel() {
		long dt = getDeltaTime().getMilliSeconds();
		Racing.messageManager.update();
		Racing.tweenManager.update(dt / 1000f);
		Racing.sceneViewManager.update(dt);
		Racing.uiSceneManager.updateModel(dt);
	}

	/**
	 * Touches are dropped while the current mode masks them (from a crash to the game over).
	 */
	@Override
	public void handleMessage(GameMessage msg) {
		IGameMode mode = GameSceneController.getInstance().getCurrentGameMode();
		if (msg.type == 2 && mode != null && mode.isNeedMaskTouchEvent()) {
			msg.isHandled = true;
			return;
		}
		Racing.uiSceneManager.handleMessage(msg);
	}

	public SceneManager getSceneManager() {
		return Racing.scene;
	}

	/**
	 * The ad view belongs to the UI thread: its visibility goes through the handler made there.
	 */
	public void showAdView() {
		mHandler.sendEmptyMessage(RacingHandler.SHOW_AD_VIEW);
	}

	public void hideAdView() {
		mHandler.sendEmptyMessage(RacingHandler.HIDE_AD_VIEW);
	}

	/**
	 * Back to the cover screen.
	 */
	public void returnMenu() {
		Racing.uiSceneManager.switchTo(SceneFactory.COVER_SCENE);
	}

	public void registerSensorListener() {
		mSensorManager.registerListener(mSensorListener,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void unregisterSensorListener() {
		mSensorManager.unregisterListener(mSensorListener);
	}
}
