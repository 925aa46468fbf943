// Stand-in for com.google.ads.AdListener of the Google AdMob SDK (outside code). The stand-in
// ads never call a listener.
package com.google.ads;

/**
 * Told about an ad's life: received, failed, shown, dismissed, left the app for.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
