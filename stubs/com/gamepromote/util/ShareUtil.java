// Stand-in for com.gamepromote.util.ShareUtil of the maker's library (outside code, not to be
// had): a small working replacement that starts the real share Intent.
package com.gamepromote.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares an image file through the apps that accept ACTION_SEND, letting the player choose one.
 */
public class ShareUtil {
	public static void share(Context context, String imagePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		Intent chooser = Intent.createChooser(intent, null);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
