/*
 * Sets up the menu and UI texture groups and opens the store window on a given tab.
 * registerTexture builds each group, fills it from its TextureGroups array through the
 * TextureManager singleton, and then registers the groups. The two store methods both end in
 * StoreWindow.showTab but get the window differently: one pushes it onto the current scene view,
 * the other fetches it from WindowFactory.
 */
package com.melnovio.moto.widget;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.window.StoreWindow;

public class MenuManager {
	/**
	 * Every group field stays null until registerTexture runs, so reading one before that call
	 * gives null.
	 */
	public TextureGroup fontGroup = null;
	public TextureGroup menuGroup = null;
	public TextureGroup panelGroup = null;
	public TextureGroup gameOverGroup = null;
	public TextureGroup tutorialGroup = null;
	public TextureGroup selectMotoGroup = null;
	public TextureGroup rankGroup = null;
	public TextureGroup storeGroup = null;

	public MenuManager(GameActivity activity) {
	}

	public void registerTexture(TextureManager textureMng) {
		// Each group is created and filled from its matching TextureGroups array before any
		// register call below.
		fontGroup = new TextureGroup("Fonts");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.FONT_TEXTURES, fontGroup);

		menuGroup = new TextureGroup("Menu");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.MENU_TEXTURES, menuGroup);

		panelGroup = new TextureGroup("Panel");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.PANEL_TEXTURES, panelGroup);

		gameOverGroup = new TextureGroup("GameOver");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.GAMEOVER_TEXTURES, gameOverGroup);

		tutorialGroup = new TextureGroup("Tutorial");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.TUTORIAL_TEXTURES, tutorialGroup);

		selectMotoGroup = new TextureGroup("SelectMoto");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.SELECT_MOTO_UI_TEXTURES, selectMotoGroup);
		
		rankGroup = new TextureGroup("RankGroup");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.WEEK_CHART_TEXTURES, rankGroup);
		
		storeGroup = new TextureGroup("StoreGroup");
		TextureManager.getInstance().parseTextureArray(
				TextureGroups.STORE_TEXTURES, storeGroup);

		// Registration starts only once every group has been filled.
		menuGroup.register();
		panelGroup.register();
		gameOverGroup.register();
		tutorialGroup.register();
		selectMotoGroup.register();
		rankGroup.register();
		storeGroup.register();
	}

	/**
	 * The cast assumes the window pushed under the name StoreWindow is a StoreWindow.
	 */
	public void showStoreWindowWithTab(String tab) {
		StoreWindow storeWindow = (StoreWindow) Racing.sceneViewManager
				.getCurrentSceneView().getWindowManager()
				.pushWindow("StoreWindow");
		storeWindow.showTab(tab);
	}

	public void selectStoreTab(String tab) {
		// No window is pushed here; the StoreWindow from WindowFactory has only its tab switched.
		StoreWindow storeWindow = (StoreWindow) WindowFactory.getInstance()
				.getWindow("StoreWindow");
		storeWindow.showTab(tab);
	}
}
