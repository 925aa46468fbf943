/*
 * Loads banner ads into an AdView, each request carrying the same keyword set. The public
 * loadAd(Activity) finds the ad_area view in the activity's current layout, and the private
 * loadAd(AdView) makes that view visible and sends the request.
 */
package com.melnovio.moto;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController {
	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	private static final long serialVersionUID = 1L;
	/**
	 * KEYWORDS is one public, mutable set that every request uses, so a word added to it anywhere
	 * goes into all later ad requests.
	 */
	public final static Set<String> KEYWORDS = new HashSet<String>();

	public final static AdController INSTANCE = new AdController();

	static {
		KEYWORDS.add("traffic");
		KEYWORDS.add("moto");
		KEYWORDS.add("racing");
	}

	private void showAdInLayout(Activity activity, LinearLayout layout) {

		AdView adView = new AdView(activity, AdSize.BANNER, AD_UNIT_ID);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
				);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(adView, layoutParams);
		loadAd(adView);
	}

	/**
	 * The activity's content view must already be set and must hold an AdView with id ad_area;
	 * GameActivity calls this after setContentView.
	 */
	public static void loadAd(Activity activity) {
		AdView adView = (AdView) activity.findViewById(R.id.ad_area);
		loadAd(adView);
	}

	private static void loadAd(AdView adView) {

		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest();
		adRequest.setKeywords(KEYWORDS);
		adView.loadAd(adRequest);
	}
}
