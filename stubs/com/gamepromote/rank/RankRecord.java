// Stand-in for com.gamepromote.rank.RankRecord of the maker's rank library (outside code, not to
// be had): a small working replacement.
package com.gamepromote.rank;

import java.io.File;

/**
 * One player's rank entry: the user id, the URL of the player's picture and, once it has been
 * downloaded, the local picture file. The download runs on another thread, so the loaded state
 * is read safely from any thread.
 */
public class RankRecord {
	private final String _uid;
	private String _url;
	private volatile File _picture;

	public RankRecord(String uid) {
		_uid = uid;
	}

	public String getUid() {
		return _uid;
	}

	public String getUrl() {
		return _url;
	}

	public void setUrl(String url) {
		_url = url;
	}

	/** The downloaded picture, or null until it is loaded. */
	public File getPicture() {
		return _picture;
	}

	public void setPicture(File picture) {
		_picture = picture;
	}

	public boolean isLoaded() {
		return _picture != null;
	}
}
