// Stand-in for com.tapjoy.TapjoyNotifier of the Tapjoy SDK (outside code).
package com.tapjoy;

/**
 * Answer to a points query.
 */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
