// Stand-in for com.tapjoy.TapjoyConnect of the Tapjoy SDK (outside code, the offer wall). It
// talks to no server and shows nothing; the user's balance is kept here. The stand-in earns no
// points itself: only test code may let the offer wall earn some (testPointsPerOfferWall).
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's connection to the offer wall. getTapjoyConnectInstance is null until
 * requestTapjoyConnect has been called. As with the SDK, points earned on the wall are told to
 * the earned-points notifier when the balance is next asked for.
 */
public class TapjoyConnect {
	private static final String CURRENCY_NAME = "Tap Points";

	/**
	 * For tests only: the points the user earns each time the offer wall is shown. 0 (the
	 * default) earns nothing.
	 */
	public static volatile int testPointsPerOfferWall;

	private static TapjoyConnect _instance;

	/** The user's balance, and the part of it already told to the earned-points notifier. */
	private static int _pointTotal;
	private static int _reportedTotal;

	private TapjoyEarnedPointsNotifier _earnedPointsNotifier;

	public static void requestTapjoyConnect(Context context, String appID, String secretKey) {
		_instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return _instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		_earnedPointsNotifier = notifier;
	}

	public void appPause() {
	}

	public void appResume() {
	}

	/**
	 * Answers the balance on the main thread. Points earned since the last answer are first told
	 * to the earned-points notifier.
	 */
	public void getTapPoints(final TapjoyNotifier notifier) {
		final int total;
		final int earned;
		synchronized (TapjoyConnect.class) {
			total = _pointTotal;
			earned = total - _reportedTotal;
			_reportedTotal = total;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (earned > 0 && _earnedPointsNotifier != null) {
					_earnedPointsNotifier.earnedTapPoints(earned);
				}
				notifier.getUpdatePoints(CURRENCY_NAME, total);
			}
		});
	}

	/** Shows nothing; the user earns testPointsPerOfferWall points on it. */
	public void showOffers() {
		synchronized (TapjoyConnect.class) {
			_pointTotal += testPointsPerOfferWall;
		}
	}
}
