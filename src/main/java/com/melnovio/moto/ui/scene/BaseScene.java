/*
 * Routes each incoming GameMessage by its numeric type. Touch messages (2) go to the scene view,
 * key messages (1) go to handleKeyMessage, and all other types go to handleMessageImpl, which
 * passes logic messages (4) on to handleLogicMessage. Because handleMessage is final, subclasses
 * change behaviour only by overriding these hooks.
 */
package com.melnovio.moto.ui.scene;

import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.ui.scene.Scene;

public abstract class BaseScene extends Scene {
	@Override
	public final boolean handleMessage(GameMessage msg) {
		boolean handle = false;
		// type 2: touch, type 1: key
		if (msg.type == 2) {
			handle = getSceneView().handleTouchMessage(msg);
		} else if (msg.type == 1) {
			handle = handleKeyMessage(msg);
		} else {
			handle = handleMessageImpl(msg);
		}
		return handle;
	}

	protected boolean handleMessageImpl(GameMessage msg) {
		// type 4: logic
		if (msg.type == 4) {
			handleLogicMessage(msg);
		}
		return false;
	}

	protected boolean handleKeyMessage(GameMessage msg) {
		return getSceneView().handleKeyMessage(msg);
	}

	protected boolean handleLogicMessage(GameMessage msg) {
		return false;
	}

	public void killMyself() {
		// Ends the whole app process, not just this scene.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
