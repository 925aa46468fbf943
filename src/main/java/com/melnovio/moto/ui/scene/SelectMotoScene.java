/*
 * Moto selection scene whose default window is SelectMotoPanel. It answers the coin-update and
 * moto-update logic messages by refreshing that panel, and it reports any other logic message as
 * unhandled.
 */
package com.melnovio.moto.ui.scene;

import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.scene.SceneView;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.window.SelectMotoPanel;

public class SelectMotoScene extends BaseScene {
	
	@Override
	protected SceneView initSceneView() {
		SceneView view = new SceneView(this);
		name = SceneFactory.SELECT_MOTO_SCENE;
		return view;
	}
	
	@Override
	public Window getDefaultWindow() {
		return WindowFactory.getInstance().getWindow(WindowFactory.SELECT_MOTO);
	}
	
	@Override
	protected boolean handleLogicMessage(GameMessage msg) {
		boolean handle = true;
		// coin and moto updates refresh the panel
		if (msg.id == MessageWhats.MSG_LOGIC_UPDATE_COINS || msg.id == MessageWhats.MSG_LOGIC_UPDATE_MOTO) {
			// The cast relies on the window registered as SELECT_MOTO being the SelectMotoPanel
			// that WindowFactory builds for that name.
			SelectMotoPanel motoPanel = (SelectMotoPanel) getDefaultWindow();
			motoPanel.refresh();
		} else 
			handle = false;
		return handle;
	}
	
}
