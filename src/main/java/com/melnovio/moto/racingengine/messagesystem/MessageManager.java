package com.melnovio.moto.racingengine.messagesystem;

import java.util.ArrayList;

/**
 * Queue of game messages. Any thread may send; the game thread calls update() once per model
 * update, which hands each queued message, in sending order, to the registered handlers until one
 * marks it handled. A message no handler marked handled stays queued, ahead of newer ones, and is
 * offered again on the next update.
 */
public class MessageManager {

	/**
	 * Receives the queued messages on the game thread; set msg.isHandled to consume one.
	 */
	public interface IMessageHandler {
		void handleMessage(GameMessage msg);
	}

	private static final MessageManager instance = new MessageManager();

	private final ArrayList<IMessageHandler> handlers = new ArrayList<IMessageHandler>();
	private ArrayList<GameMessage> queue = new ArrayList<GameMessage>();
	private ArrayList<GameMessage> pending = new ArrayList<GameMessage>();

	private MessageManager() {
	}

	public static MessageManager getInstance() {
		return instance;
	}

	public synchronized void addHandler(IMessageHandler handler) {
		handlers.add(handler);
	}

	public synchronized void sendMessage(GameMessage msg) {
		queue.add(msg);
	}

	public void sendSimpleMessage(int type, int id) {
		sendMessage(GameMessage.obtainMessage(type, id));
	}

	/**
	 * For messages whose meaning is in the data (touch and key events): the id is 0.
	 */
	public void sendNoKeyMessage(int type, Object data) {
		sendMessage(GameMessage.obtainMessage(type, 0, data));
	}

	/**
	 * Dispatches what was queued before this call. Messages sent by the handlers meanwhile wait for
	 * the next update.
	 */
	public void update() {
		ArrayList<GameMessage> current;
		IMessageHandler[] targets;
		synchronized (this) {
			current = queue;
			queue = pending;
			pending = current;
			targets = handlers.toArray(new IMessageHandler[handlers.size()]);
		}
		int kept = 0;
		for (int i = 0; i < current.size(); i++) {
			GameMessage msg = current.get(i);
			for (int j = 0; j < targets.length && !msg.isHandled; j++) {
				targets[j].handleMessage(msg);
			}
			if (!msg.isHandled) {
				current.set(kept++, msg);
			}
		}
		synchronized (this) {
			// Unhandled ones go back in front of whatever arrived during dispatch.
			queue.addAll(0, current.subList(0, kept));
			current.clear();
		}
	}
}
