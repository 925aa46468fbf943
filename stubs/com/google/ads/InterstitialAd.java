// Stand-in for com.google.ads.InterstitialAd of the Google AdMob SDK (outside code). No ad is
// ever loaded, so it is never ready.
package com.google.ads;

import android.app.Activity;

/**
 * Full-screen ad shown between games.
 */
public class InterstitialAd {
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	/** Kept by nothing: no ad ever arrives, so no listener is called. */
	public void setAdListener(AdListener listener) {
	}

	/** Accepted; no ad ever arrives. */
	public void loadAd(AdRequest request) {
	}

	public boolean isReady() {
		return false;
	}

	/** Nothing is shown: no ad is ever ready. */
	public void show() {
	}
}
