// Stand-in for com.gamepromote.util.RateUtil of the maker's library (outside code, not to be
// had): a small working replacement that opens the real store page.
package com.gamepromote.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the player to the app's page in the market app to rate it.
 */
public class RateUtil {
	public static void Rate(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
