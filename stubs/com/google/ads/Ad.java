// Stand-in for com.google.ads.Ad of the Google AdMob SDK (outside code): the ad an AdListener
// is told about. This stand-in never brings an ad.
package com.google.ads;

/**
 * An ad (banner or interstitial) as AdListener callbacks name it.
 */
public interface Ad {
}
