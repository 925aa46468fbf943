// Stand-in for com.gamepromote.rank.RankManager of the maker's rank library (outside code, not to
// be had): a small working replacement. The rank server is not rebuilt; it keeps the records and
// has their pictures downloaded.
package com.gamepromote.rank;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one rank record per user id and hands each new record to the download adapter for its
 * picture.
 */
public class RankManager {
	private static final RankManager INSTANCE = new RankManager();

	private final RankPrefer _prefer = new RankPrefer();
	private final Map<String, RankRecord> _records = new HashMap<String, RankRecord>();
	private RankDownloadImpl _downloadAdapter;

	public static RankManager getInstance() {
		return INSTANCE;
	}

	public RankPrefer getPrefer() {
		return _prefer;
	}

	public void setDownloadAdapter(RankDownloadImpl adapter) {
		_downloadAdapter = adapter;
	}

	/**
	 * The record of this user, made on the first call, when its picture download is started
	 * (if an adapter is set).
	 */
	public synchronized RankRecord getRecord(String uid) {
		RankRecord record = _records.get(uid);
		if (record == null) {
			record = new RankRecord(uid);
			_records.put(uid, record);
			if (_downloadAdapter != null) {
				_downloadAdapter.download(record);
			}
		}
		return record;
	}
}
