/*
 * Single shared factory that maps the three scene-name constants to their concrete scene classes
 * for BaseSceneFactory's lazy cache, and getInstance returns the instance created at class load.
 */
package com.melnovio.moto.ui;

import com.melnovio.moto.racingengine.ui.scene.Scene;
import com.melnovio.moto.ui.scene.CoverScene;
import com.melnovio.moto.ui.scene.GameScene;
import com.melnovio.moto.ui.scene.SelectMotoScene;

public class SceneFactory extends BaseSceneFactory {
	private static SceneFactory INSTANCE = new SceneFactory();
	public final static String COVER_SCENE = "CoverScene";
	public final static String GAME_SCENE = "GameScene";
	public final static String SELECT_MOTO_SCENE = "SelectMotoScene";

	@Override
	protected Scene createScene(String name) {
		// Each test calls equals on the constant, so a null or unknown name matches nothing and
		// the method returns null.
		Scene scene = null;
		if (COVER_SCENE.equals(name)) {
			scene = new CoverScene();
		} else if (GAME_SCENE.equals(name)) {
			scene = new GameScene();
		} else if (SELECT_MOTO_SCENE.equals(name)) {
			scene = new SelectMotoScene();
		}
		return scene;
	}

	public static synchronized SceneFactory getInstance() {
		return INSTANCE;
	}
}
