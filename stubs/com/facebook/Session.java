// Stand-in for com.facebook.Session of the Facebook Android SDK (outside code). Sign-in succeeds
// only when the system property moto.facebook.file names the file of the signed-in person (see
// StandInGraph); without it nobody ever signs in.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A sign-in session. As with the real SDK, a sign-in with the login screen is cached, so a
 * later open without the login screen succeeds; state changes reach the callbacks on the main
 * thread.
 */
public class Session {
	private static final String TOKEN_CACHE = "com.facebook.standin.TokenCache";
	private static final String KEY_SIGNED_IN = "signedIn";

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private volatile SessionState state = SessionState.CREATED;

	public static synchronized Session getActiveSession() {
		return activeSession;
	}

	private static synchronized void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * Opens a new active session for reading. Without the login screen it opens only from a
	 * cached sign-in, and otherwise returns null and calls nothing back. With it, the person
	 * signs in when the stand-in's file is set, and the login fails when it is not.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		SharedPreferences cache = activity.getSharedPreferences(TOKEN_CACHE, Context.MODE_PRIVATE);
		boolean cached = StandInGraph.isSet() && cache.getBoolean(KEY_SIGNED_IN, false);
		if (!allowLoginUI && !cached) {
			return null;
		}
		final Session session = new Session();
		session.addCallback(callback);
		setActiveSession(session);
		final SessionState next;
		if (StandInGraph.isSet()) {
			cache.edit().putBoolean(KEY_SIGNED_IN, true).apply();
			next = SessionState.OPENED;
		} else {
			next = SessionState.CLOSED_LOGIN_FAILED;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				session.setState(next);
			}
		});
		return session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	private void setState(SessionState newState) {
		state = newState;
		List<StatusCallback> copy;
		synchronized (callbacks) {
			copy = new ArrayList<StatusCallback>(callbacks);
		}
		for (StatusCallback callback : copy) {
			callback.call(this, newState, null);
		}
	}
}
