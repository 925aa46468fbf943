// Stand-in for com.facebook.SessionState of the Facebook Android SDK (outside code): the states
// the stand-in session goes through.
package com.facebook;

/**
 * State of a Session.
 */
public enum SessionState {
	CREATED, OPENED, CLOSED_LOGIN_FAILED;

	public boolean isOpened() {
		return this == OPENED;
	}
}
