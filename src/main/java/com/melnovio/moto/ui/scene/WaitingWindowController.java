/*
 * Tracks at most one pending wait, along with the time it began, and drops it once it outlasts a
 * time limit. startWaitingForRpc records an Rpc target and the start time. update, called
 * repeatedly, compares the elapsed time with maxWaitTime and cancels the wait on timeout.
 * cancelWait and resetWaitingStatus clear the target. isInWaiting and the getters report the
 * current target, and getInstance shares a single lazily created instance.
 */
package com.melnovio.moto.ui.scene;

import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.util.LogUtil;
import com.melnovio.moto.ui.window.WaitingWindow;

public class WaitingWindowController {
	private static final boolean verbose = true;
	/**
	 * 300000 ms is five minutes, and startWaitingForRpc resets maxWaitTime to WAIT_TIME_NORMAL
	 * before each wait.
	 */
	private static final long WAIT_TIME_NORMAL = 300000L;
	private static final long WAIT_TIME_LOGIN = 300000L;

	public enum TargetType {
		Mina, Rpc, Logic
	}

	protected class WaitingTarget {
		protected TargetType type;
		protected Object tag;

		public WaitingTarget(TargetType type, Object tag) {
			this.type = type;
			this.tag = tag;
		}

		@Override
		public String toString() {
			// A Class tag prints as its class name instead of the default Class.toString text.
			if (tag instanceof Class) {
				return "type: " + type + " tag: " + ((Class<?>) tag).getName();
			} else {
				return "type: " + type + " tag: " + tag;
			}
		}
	}

	private long maxWaitTime = WAIT_TIME_NORMAL;
	/**
	 * Holds -1 while no wait is running, and startWait sets it to the current time.
	 */
	private long waitStartTime;
	/**
	 * keep only one target for waiting currently
	 */
	private WaitingTarget target;

	/**
	 * keep singleton instance
	 */
	public static WaitingWindowController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Holder idiom: the JVM creates INSTANCE on the first getInstance call, and class
	 * initialization makes that creation thread-safe.
	 */
	private static class SingletonHolder {
		public static final WaitingWindowController INSTANCE = new WaitingWindowController();
	}

	private WaitingWindowController() {
		resetWaitingStatus();
	}

	public void resetWaitingStatus() {
		target = null;
		waitStartTime = -1;
	}

	/**
	 * return false if no any mina/logic to wait
	 */
	public boolean isInWaiting() {
		return target != null;
	}

	/*-------------------- start waiting for some rpc or mina process. ---------------------*/
	public void startWaitingForRpc(String tag) {
		startWaitingForRpc(tag, WaitingWindow.WaitingViewType.loading);
	}

	/*-------------------- start waiting for some logic process. ---------------------*/
	public void startWaitingForLogic(int logicEvent) {
		startWaitingForLogic(logicEvent, WaitingWindow.WaitingViewType.loading);
	}

	public void startWaitingForRpc(String tag, WaitingWindow.WaitingViewType viewType) {
		maxWaitTime = WAIT_TIME_NORMAL;
		WaitingTarget waitingTarget = new WaitingTarget(TargetType.Rpc, tag);
		startWait(waitingTarget, viewType);
	}

	public void startWaitingForLogic(int logicEvent, WaitingWindow.WaitingViewType viewType) {

	}

	public TargetType getCurrTargetType() {
		return target != null ? target.type : null;
	}

	public Object getCurrTargetTag() {
		return target != null ? target.tag : null;
	}

	public void checkGameMessage(GameMessage msg) {
		if (isInWaiting()) {
			switch (target.type) {
			case Rpc:

				break;

			case Mina:

				break;

			case Logic:

				break;
			default:
				break;
			}
		}
	}

	/**
	 * cancel the last waiting target.
	 */
	public void cancelWait() {

		resetWaitingStatus();

	}

	private void startWait(WaitingTarget target, WaitingWindow.WaitingViewType viewType) {
		LogUtil.d(this, "## start waiting for ", target);

		// A new call replaces any earlier target and restarts the timer, since only one target is
		// kept.
		this.target = target;
		checkWaitingState();
		waitStartTime = System.currentTimeMillis();
	}

	private void checkWaitingState() {
		if (isInWaiting()) {

			LogUtil.d(this, target);
		}
	}

	/**
	 * keep check current waiting state.
	 */
	public void update() {
		if (isInWaiting()) {
			long now = System.currentTimeMillis();
			long stepTime = now - waitStartTime;
			// For example, a wait started at 1000 ms and checked at 301000 ms gives a stepTime of
			// 300000, which equals the limit and cancels the wait.
			if (stepTime >= maxWaitTime) {
				LogUtil.d(this, "wait time out: ", target);
				cancelWait();
			}
		}
	}
}
