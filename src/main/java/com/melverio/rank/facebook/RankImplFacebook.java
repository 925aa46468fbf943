package com.melverio.rank.facebook;

import android.app.Activity;

import com.gamepromote.rank.RankManager;

import java.io.File;

public class RankImplFacebook {
	public static void init(Activity activity){		
		RankManager rm = RankManager.getInstance();
		// Downloaded pictures go into the com.melverio.facebook folder under the app's external
		// files directory.
		File externalStorageDir = activity.getExternalFilesDir(null);
		DownloadAdapter adapter = new DownloadAdapter(rm.getPrefer());
		adapter.setBaseFolder(externalStorageDir);
		adapter.setPath("com.melverio.facebook");
		rm.setDownloadAdapter(adapter);
	}
}
