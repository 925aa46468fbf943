/*
 * Cover scene with a plain SceneView whose default window is the game menu. The menu comes from
 * the shared WindowFactory, so repeated calls return the same window, and the scene's name is
 * assigned inside initSceneView.
 */
package com.melnovio.moto.ui.scene;

import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.scene.SceneView;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;

public class CoverScene extends BaseScene {

	@Override
	protected SceneView initSceneView() {
		SceneView view = new SceneView(this);
		name = SceneFactory.COVER_SCENE;
		return view;
	}
	
	@Override
	public Window getDefaultWindow() {
		return WindowFactory.getInstance().getWindow(WindowFactory.GAME_MENU);
	}
	
}
