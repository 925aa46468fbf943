/*
 * Runs a SingleTutorialMode first, then a StandardMode, sending loop and restart calls to
 * whichever one is active. init and dispose reach the base and both inner modes. A tutorial-end
 * message clears the flag and restarts, so the restart and every later frame go to the standard
 * mode.
 */
package com.melnovio.moto.gamemode;

import android.util.Log;

import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;

public class TutorialCompositionMode extends BaseMode {
	
	private boolean mInTutorial = true; // Default in tutorial mode.
	private StandardMode mStandardMode;
	private SingleTutorialMode mSingleTutorialMode;
	
	public TutorialCompositionMode() {
		name = Modes.TUTORIAL_MODE;
		modeId = Modes.TUTORIAL_MODE_ID;
		
		mStandardMode = new StandardMode();
		mSingleTutorialMode = new SingleTutorialMode();
	}
	
	@Override
	public void init() {
		super.init();
		mSingleTutorialMode.init();
		mStandardMode.init();
	}
	
	@Override
	public void updateGameLoop() {
		// Hands the frame to the inner mode's own updateGameLoop instead of running this mode's
		// base loop.
		if (mInTutorial)
			mSingleTutorialMode.updateGameLoop();
		else
			mStandardMode.updateGameLoop();
	}
	
	@Override
	public void restartGame() {
		Log.e("mink","Restart game!: "+mInTutorial);
		if (mInTutorial)
			mSingleTutorialMode.restartGame();
		else
			mStandardMode.restartGame();
	}
	
	@Override
	public void dispose() {
		super.dispose();
		mSingleTutorialMode.dispose();
		mStandardMode.dispose();
	}
	
	@Override
	public void onMessage(GameMessage msg) {
		switch (msg.type) {
		case 4:
			// Tutorial finished: switch over to the standard mode
			if (msg.id == MessageWhats.MSG_LOGIC_TUTORIAL_END) {
				// The flag must be cleared before restartGame so that the restart reaches the
				// standard mode.
				mInTutorial = false;
				restartGame();
			}
			break;
		default:
			break;
		}
		
		// The base mode still gets every message, including the one that caused the switch.
		super.onMessage(msg);
	}
}
