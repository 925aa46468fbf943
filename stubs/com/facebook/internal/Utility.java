// Stand-in for com.facebook.internal.Utility of the Facebook Android SDK (outside code): only the
// two helpers the project calls, doing their real work.
package com.facebook.internal;

import java.net.HttpURLConnection;
import java.net.URLConnection;

/**
 * Small helpers of the SDK.
 */
public final class Utility {

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Closes an HTTP connection; null or any other connection is left alone. */
	public static void disconnectQuietly(URLConnection connection) {
		if (connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).disconnect();
		}
	}
}
