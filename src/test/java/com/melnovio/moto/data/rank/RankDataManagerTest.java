/*
 * Checks that the first rank row keeps the best score passed to requireFriendRank: 2000 leaves
 * 3000, 4500 replaces it, then 2000 leaves 4500.
 */
package com.melnovio.moto.data.rank;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RankDataManagerTest {

	@Test
	public void aLowerScoreDoesNotReplaceTheWeeksBest() {
		RankDataManager manager = RankDataManager.getInstance();
		manager.setUserInfo(new RankData("Me", 3000, null));
		manager.requireFriendRank(2000);
		assertEquals(3000, manager.getRankDatas().get(0).getScore());
		manager.requireFriendRank(4500);
		manager.requireFriendRank(2000);
		assertEquals(4500, manager.getRankDatas().get(0).getScore());
	}
}
