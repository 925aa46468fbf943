package com.melnovio.moto.data.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melnovio.moto.RacingHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RankDataManagerTest {

	@After
	public void noFacebook() {
		System.clearProperty("moto.facebook.file");
	}

	private static String rows(ArrayList<RankData> datas) {
		StringBuilder sb = new StringBuilder();
		for (RankData d : datas) {
			sb.append(d.getOrder()).append(' ').append(d.getName()).append(' ').append(d.getScore()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void chartRanksFriendsFromTheFileWithThePlayersBestScore() throws Exception {
		File file = File.createTempFile("facebook", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), ("{\"user\": {\"id\": \"1\", \"name\": \"Me\", \"score\": 3000},"
				+ "\"friends\": [{\"id\": \"2\", \"name\": \"Ann\", \"score\": 5000},"
				+ "{\"id\": \"3\", \"name\": \"Bob\", \"score\": 1000},"
				+ "{\"id\": \"4\", \"name\": \"Cid\", \"score\": 4000}]}").getBytes(StandardCharsets.UTF_8));
		System.setProperty("moto.facebook.file", file.getPath());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RankDataManager manager = RankDataManager.getInstance();
		FacebookHelper.getInstance().init(new RacingHandler(null), activity);
		FacebookHelper.getInstance().facebookLoginForRead(activity);
		// login (code 100) asks for the user (200) and the friends (300), answered on other threads
		for (int i = 0; i < 400 && (!manager.isFriendsInfoRequireSuccess() || manager.getRankDatas().size() < 4); i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("1 Ann 5000;2 Cid 4000;3 Me 3000;4 Bob 1000;", rows(manager.getRankDatas()));

		manager.resetRefreshViewFlag();
		manager.requireFriendRank(4500);
		assertTrue(manager.isRefreshViewFlagOn());
		manager.requireFriendRank(2000);
		assertEquals("1 Ann 5000;2 Me 4500;3 Cid 4000;4 Bob 1000;", rows(manager.getRankDatas()));
	}
}
