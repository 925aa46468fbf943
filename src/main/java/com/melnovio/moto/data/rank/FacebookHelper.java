package com.melnovio.moto.data.rank;

import android.app.Activity;
import android.os.Handler;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.gamepromote.rank.RankManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Facebook sign-in and the requests for the player's and the friends' info, which it hands to
 * RankDataManager. Each answer is posted to the game's handler as a message code (see
 * RacingHandler): signed in through the login screen, signed in again without it, the player's
 * info arrived, the friends' info arrived. A player's or friend's chart score is its "score"
 * field.
 */
public class FacebookHelper {
	public static final int MSG_LOGIN_SUCCESS = 100;
	public static final int MSG_LOGIN_WITHOUT_UI_SUCCESS = 104;
	public static final int MSG_USER_INFO_SUCCESS = 200;
	public static final int MSG_FRIENDS_INFO_SUCCESS = 300;

	private static final String SCORE_PROPERTY = "score";

	private static FacebookHelper instance = new FacebookHelper();

	private Handler handler;

	/** Also the callback UiLifecycleHelper keeps on the active session. */
	private final Session.StatusCallback loginCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
			}
		}
	};

	private final Session.StatusCallback loginWithoutUICallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state.isOpened()) {
				handler.sendEmptyMessage(MSG_LOGIN_WITHOUT_UI_SUCCESS);
			}
		}
	};

	public static FacebookHelper getInstance() {
		return instance;
	}

	/**
	 * @param handler the game's handler, made on the UI thread, that gets the message codes
	 * @param activity the game's activity (the sign-in calls are each handed the activity)
	 */
	public void init(Handler handler, Activity activity) {
		this.handler = handler;
	}

	public Session.StatusCallback getCallback() {
		return loginCallback;
	}

	/**
	 * Signs in again from a cached sign-in, showing nothing; does nothing when signed in already
	 * or when there is no cached sign-in. Any thread.
	 */
	public void facebookLoginWithoutUI(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Session session = Session.getActiveSession();
				if (session != null && session.isOpened()) {
					return;
				}
				Session.openActiveSession(activity, false, loginWithoutUICallback);
			}
		});
	}

	/** Signs in for reading through the login screen. Any thread. */
	public void facebookLoginForRead(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Session.openActiveSession(activity, true, loginCallback);
			}
		});
	}

	/** Asks for the signed-in player's info. UI thread. */
	public void requestUserInfo() {
		Request.newMeRequest(Session.getActiveSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user == null) {
					return;
				}
				RankDataManager.getInstance().setUserInfo(toRankData(user));
				handler.sendEmptyMessage(MSG_USER_INFO_SUCCESS);
			}
		}).executeAsync();
	}

	/** Asks for the player's friends with their scores. UI thread. */
	public void requestFriendInfo() {
		Request.newMyFriendsRequest(Session.getActiveSession(), new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				if (users == null) {
					return;
				}
				ArrayList<RankData> friends = new ArrayList<RankData>();
				for (GraphUser friend : users) {
					friends.add(toRankData(friend));
				}
				RankDataManager.getInstance().setFriendsInfo(friends);
				handler.sendEmptyMessage(MSG_FRIENDS_INFO_SUCCESS);
			}
		}).executeAsync();
	}

	/** A user without a score has 0. The rank record starts the download of the picture. */
	private static RankData toRankData(GraphUser user) {
		Object score = user.getProperty(SCORE_PROPERTY);
		long value = score instanceof Number ? ((Number) score).longValue() : 0;
		return new RankData(user.getName(), value, RankManager.getInstance().getRecord(user.getId()));
	}
}
