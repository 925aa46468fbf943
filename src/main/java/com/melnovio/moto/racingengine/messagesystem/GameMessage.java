package com.melnovio.moto.racingengine.messagesystem;

/**
 * A message for the game loop: type (1 key, 2 touch, 4 logic), id within the type, optional data
 * and the flag a handler sets once it has dealt with it.
 */
public class GameMessage {
	public int type;
	public int id;
	public Object data;
	public boolean isHandled = false;

	public static GameMessage obtainMessage(int type, int id) {
		return obtainMessage(type, id, null);
	}

	public static GameMessage obtainMessage(int type, int id, Object data) {
		GameMessage msg = new GameMessage();
		msg.type = type;
		msg.id = id;
		msg.data = data;
		return msg;
	}
}
