/*
 * Routes messages for the ad view and the login flow on the thread whose looper it is bound to. Ad
 * messages show or hide the AdView, while login success messages from FacebookHelper start the
 * user and friend info requests and update RankDataManager.
 */
package com.melnovio.moto;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.ads.AdView;
import com.melnovio.moto.data.rank.FacebookHelper;
import com.melnovio.moto.data.rank.RankDataManager;

public class RacingHandler extends Handler {

	public static final int SHOW_AD_VIEW = 4;
	public static final int HIDE_AD_VIEW = 5;
	protected boolean userNameState = false;
	
	protected AdView _adView;

	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, so it
	 * must be built on the UI thread for the setVisibility calls to be allowed.
	 */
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
			// INVISIBLE hides the ad but keeps its layout space, unlike GONE.
			_adView.setVisibility(View.INVISIBLE);
			break;
        // Both login variants fall through to the same steps: request user and friend info, then
        // mark the login done on RankDataManager.
        case FacebookHelper.MSG_LOGIN_SUCCESS:
        case FacebookHelper.MSG_LOGIN_WITHOUT_UI_SUCCESS:
            FacebookHelper.getInstance().requestUserInfo();
            FacebookHelper.getInstance().requestFriendInfo();
            RankDataManager.getInstance().setFacebookLoginSuccess();
            break;
        case FacebookHelper.MSG_USER_INFO_SUCCESS:
            RankDataManager.getInstance().setUserInfoRequireSuccess();
            break;
        case FacebookHelper.MSG_FRIENDS_INFO_SUCCESS:
            RankDataManager.getInstance().setFriendsInfoRequireSuccess();
            break;
		default:
			break;
		}
	}
}
