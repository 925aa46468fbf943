/*
 * Contract a game mode fulfils: asset and character setup, per-frame updates, restart, pause and
 * activity lifecycle, message handling and teardown. BaseMode implements it.
 */
package com.melnovio.moto.gamemode;

import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.scene.SceneManager;

public interface IGameMode {

	void init();

	void createCharacter();

	void addCharacterToScene(SceneManager scene);

	void updateGameLoop();

	void restartGame();
	
	void registerTexture();

	void loadBaseTexture();

	void dispose();

	boolean isNeedMaskTouchEvent();
	
	void pause();
	
	void resume();
	
	void activityResume();
	
	void activityPause();
	
	void onMessage(GameMessage msg);
	
	 int getModeId();
	 
	 float getMinSpeed();

}
