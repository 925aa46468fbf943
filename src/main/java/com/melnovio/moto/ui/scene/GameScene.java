/*
 * Scene for the race itself, whose default window is the game panel. Key messages and every
 * message that is neither touch nor key go to the current game mode from GameSceneController, not
 * to the view. Both overrides return true even when no game mode is set, so these messages always
 * count as handled.
 */
package com.melnovio.moto.ui.scene;

import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gamemode.IGameMode;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.scene.SceneView;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;

public class GameScene extends BaseScene {

	@Override
	protected SceneView initSceneView() {
		SceneView view = new SceneView(this);
		name = SceneFactory.GAME_SCENE;
		return view;
	}

	@Override
	public Window getDefaultWindow() {
		return WindowFactory.getInstance().getWindow(WindowFactory.GAME_PANEL);
	}

	@Override
	protected boolean handleKeyMessage(GameMessage msg) {
		IGameMode gameMode = GameSceneController.getInstance().getCurrentGameMode();
		if (null != gameMode) {
			gameMode.onMessage(msg);
		}
		return true;
	}

	@Override
	protected boolean handleMessageImpl(GameMessage msg) {
		IGameMode gameMode = GameSceneController.getInstance().getCurrentGameMode();
		if (null != gameMode) {
			gameMode.onMessage(msg);
		}
		return true;
	}
}
