package com.melnovio.moto.data.rank;

import com.melnovio.moto.racingengine.ui.datamanager.BaseDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The weekly chart's data: the signed-in player and the friends with their scores (from
 * FacebookHelper), the flags RacingHandler raises as the Facebook answers arrive, and the
 * player's best score handed in at game over. The flags are set on the UI thread and polled by
 * ChartWindow on the GL thread; the refresh flag is raised whenever the rows may have changed.
 */
public class RankDataManager extends BaseDataManager {
	private static RankDataManager instance = new RankDataManager();

	private volatile boolean friendsInfoRequireSuccess;

	/** The player as the user request answered, or null before it did. */
	private RankData user;
	private ArrayList<RankData> friends = new ArrayList<RankData>();
	/** The best score handed to requireFriendRank. */
	private long bestScore;

	public static RankDataManager getInstance() {
		return instance;
	}

	/** Nothing waits on the sign-in alone: the chart switches on the friends' answer. */
	public void setFacebookLoginSuccess() {
	}

	public void setUserInfoRequireSuccess() {
		setRefreshViewFlagOn();
	}

	public void setFriendsInfoRequireSuccess() {
		friendsInfoRequireSuccess = true;
		setRefreshViewFlagOn();
	}

	public boolean isFriendsInfoRequireSuccess() {
		return friendsInfoRequireSuccess;
	}

	/** The player's info; the score is the one the player already has on the chart. */
	synchronized void setUserInfo(RankData player) {
		user = player;
	}

	synchronized void setFriendsInfo(ArrayList<RankData> friendDatas) {
		friends = friendDatas;
	}

	/**
	 * Puts the score of a finished run on the chart: the player's row shows the best of it, the
	 * earlier runs and the score the player already had.
	 */
	public synchronized void requireFriendRank(long score) {
		bestScore = Math.max(bestScore, score);
		setRefreshViewFlagOn();
	}

	/**
	 * The friends and, once the user request has answered, the player, highest score first,
	 * each with its place. On equal scores the player comes first.
	 */
	public synchronized ArrayList<RankData> getRankDatas() {
		ArrayList<RankData> rows = new ArrayList<RankData>();
		if (user != null) {
			rows.add(new RankData(user.getName(), Math.max(user.getScore(), bestScore), user.getRankRecord()));
		}
		for (RankData friend : friends) {
			rows.add(new RankData(friend.getName(), friend.getScore(), friend.getRankRecord()));
		}
		Collections.sort(rows, new Comparator<RankData>() {
			@Override
			public int compare(RankData a, RankData b) {
				return Long.compare(b.getScore(), a.getScore());
			}
		});
		for (int i = 0; i < rows.size(); i++) {
			rows.get(i).setOrder(i + 1);
		}
		return rows;
	}
}
