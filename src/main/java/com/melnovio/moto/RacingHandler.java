package com.melnovio.moto;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.ads.AdView;
import com.melnovio.moto.data.rank.FacebookHelper;
import com.melnovio.moto.data.rank.RankDataManager;

/**
 * Runs on the looper of the thread that creates it. Ad view visibility changes must therefore be
 * posted from a handler built on the UI thread.
 */
public class RacingHandler extends Handler {

	public static final int SHOW_AD_VIEW = 4;
	public static final int HIDE_AD_VIEW = 5;
	protected boolean userNameState = false;
	
	protected AdView _adView;

	public RacingHandler(AdView adView) {
		super();
		_adView = adView;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_AD_VIEW:
			_adView.setVisibility(View.VISIBLE);
			break;
		case HIDE_AD_VIEW:
			// INVISIBLE hides the ad but keeps its layout space.
			_adView.setVisibility(View.INVISIBLE);
			break;
        // Codes 100 and 104 take the same path. Unknown codes are ignored.
        case 100:
        case 104:
            FacebookHelper.getInstance().requestUserInfo();
            FacebookHelper.getInstance().requestFriendInfo();
            RankDataManager.getInstance().setFacebookLoginSuccess();
            break;
        case 200:
            RankDataManager.getInstance().setUserInfoRequireSuccess();
            break;
        case 300:
            RankDataManager.getInstance().setFriendsInfoRequireSuccess();
            break;
		default:
			break;
		}
	}
}
