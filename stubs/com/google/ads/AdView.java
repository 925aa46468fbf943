// Stand-in for com.google.ads.AdView of the Google AdMob SDK (outside code): a real, empty
// Android View. Loading never brings an ad, so it shows nothing.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner ad view, inflated from layout XML or built in code.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	/** Accepted; no ad ever arrives. */
	public void loadAd(AdRequest request) {
	}
}
