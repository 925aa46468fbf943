// Stand-in for com.facebook.Request of the Facebook Android SDK (outside code): the "me" and
// "my friends" requests, answered from the stand-in's file (see StandInGraph).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A request to the social graph. It answers on the main thread; a session that is not open or
 * a file that cannot be read answers null.
 */
public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final GraphUserCallback userCallback;
	private final GraphUserListCallback listCallback;

	private Request(Session session, GraphUserCallback userCallback, GraphUserListCallback listCallback) {
		this.session = session;
		this.userCallback = userCallback;
		this.listCallback = listCallback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback, null);
	}

	public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
		return new Request(session, null, callback);
	}

	/** Reads the file on a background thread and answers on the main thread. */
	public void executeAsync() {
		new Thread("facebook-request") {
			@Override
			public void run() {
				GraphUser user = null;
				List<GraphUser> friends = null;
				if (session != null && session.isOpened()) {
					try {
						JSONObject graph = StandInGraph.read();
						if (userCallback != null) {
							user = new JsonGraphUser(graph.getJSONObject("user"));
						} else {
							JSONArray array = graph.getJSONArray("friends");
							friends = new ArrayList<GraphUser>();
							for (int i = 0; i < array.length(); i++) {
								friends.add(new JsonGraphUser(array.getJSONObject(i)));
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				final GraphUser answerUser = user;
				final List<GraphUser> answerFriends = friends;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (userCallback != null) {
							userCallback.onCompleted(answerUser, new Response());
						} else {
							listCallback.onCompleted(answerFriends, new Response());
						}
					}
				});
			}
		}.start();
	}

	/** A user whose properties are the fields of its entry in the file. */
	private static class JsonGraphUser implements GraphUser {
		private final JSONObject json;

		JsonGraphUser(JSONObject json) {
			this.json = json;
		}

		@Override
		public Object getProperty(String propertyName) {
			return json.opt(propertyName);
		}

		@Override
		public String getId() {
			return json.optString("id", null);
		}

		@Override
		public String getName() {
			return json.optString("name", null);
		}
	}
}
