// Stand-in for com.google.ads.AdRequest of the Google AdMob SDK (outside code). No request is
// ever sent.
package com.google.ads;

import java.util.Set;

/**
 * What an ad load asks for; here only its keywords.
 */
public class AdRequest {
	/** Why an ad did not come; the stand-in never reports one. */
	public enum ErrorCode {
	}

	public AdRequest setKeywords(Set<String> keywords) {
		return this;
	}
}
