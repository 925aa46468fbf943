package com.melnovio.moto.racingengine.messagesystem;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MessageManagerTest {

	/** Records what it sees; handles a message unless its type is refuse. */
	private static class Recorder implements MessageManager.IMessageHandler {
		final List<String> seen = new ArrayList<String>();
		int refuse = -1;
		boolean active = true;
		boolean sendOnce;

		@Override
		public void handleMessage(GameMessage msg) {
			if (!active) {
				return;
			}
			seen.add(msg.type + ":" + msg.id);
			if (msg.type != refuse) {
				msg.isHandled = true;
			}
			if (msg.id == 1 && sendOnce) {
				sendOnce = false;
				// a message sent while dispatching waits for the next update
				MessageManager.getInstance().sendSimpleMessage(4, 9);
			}
		}
	}

	@Test
	public void queuedInOrderAndUnhandledOnesKept() throws Exception {
		MessageManager manager = MessageManager.getInstance();
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		manager.addHandler(first);
		manager.addHandler(second);
		try {
			manager.update(); // drain anything queued before
			first.seen.clear();
			second.seen.clear();

			// like UISceneManager while a scene is switching: logic messages stay unhandled
			first.refuse = 4;
			second.refuse = 4;
			first.sendOnce = true;
			Thread sender = new Thread() {
				@Override
				public void run() {
					MessageManager.getInstance().sendSimpleMessage(4, 1);
				}
			};
			sender.start();
			sender.join();
			manager.sendNoKeyMessage(2, "touch");
			manager.sendMessage(GameMessage.obtainMessage(1, 3));
			manager.update();

			assertEquals(List.of("4:1", "2:0", "1:3"), first.seen);
			// the handled ones stop at the first handler, the refused one goes on
			assertEquals(List.of("4:1"), second.seen);

			// switch over: the kept message comes first, then the one sent during dispatch
			first.refuse = -1;
			first.seen.clear();
			manager.update();
			assertEquals(List.of("4:1", "4:9"), first.seen);
			// handled messages are gone
			manager.update();
			assertEquals(2, first.seen.size());
		} finally {
			// the manager is a singleton for the whole test run: leave the recorders inert
			first.active = false;
			second.active = false;
		}
	}
}
