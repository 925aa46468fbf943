// Stand-in for com.gamepromote.MoreExchange, the maker's cross-promotion service (outside code,
// not to be had). It shows no promotion and never calls the listener it is given.
package com.gamepromote;

import android.app.Activity;

import com.google.ads.AdListener;

/**
 * Full-screen promotion of the maker's other games.
 */
public class MoreExchange {
	/** Accepted; no promotion is ever shown, so the listener is never called. */
	public static void register(Activity activity, AdListener listener) {
	}

	/** Accepted; nothing is shown. */
	public static void showInterstitial(Activity activity, boolean force) {
	}
}
