// Stand-in for com.tapjoy.TapjoyConnect of the Tapjoy SDK (outside code, the offer wall). It
// talks to no server: nothing is shown and it earns no points itself.
package com.tapjoy;

import android.content.Context;

/**
 * The app's connection to the offer wall. getTapjoyConnectInstance is null until
 * requestTapjoyConnect has been called.
 */
public class TapjoyConnect {
	private static TapjoyConnect _instance;

	private TapjoyEarnedPointsNotifier _earnedPointsNotifier;

	public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
		_instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return _instance;
	}

	/** Kept; the stand-in earns no points, so it is never called. */
	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		_earnedPointsNotifier = notifier;
	}

	public void appPause() {
	}

	public void appResume() {
	}

	/** Accepted; there is no server to ask, so no answer comes. */
	public void getTapPoints(TapjoyNotifier notifier) {
	}

	/** Accepted; no offer wall is shown. */
	public void showOffers() {
	}
}
