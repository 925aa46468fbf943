// Stand-in for com.google.ads.AdSize of the Google AdMob SDK (outside code).
package com.google.ads;

/**
 * Size of a banner ad.
 */
public class AdSize {
	/** The standard 320x50 banner. */
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
