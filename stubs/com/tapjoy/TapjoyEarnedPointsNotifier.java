// Stand-in for com.tapjoy.TapjoyEarnedPointsNotifier of the Tapjoy SDK (outside code).
package com.tapjoy;

/**
 * Told when the user has earned points on the offer wall.
 */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
