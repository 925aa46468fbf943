/*
 * Races from the cover into the chart window and checks its sign-in button, the order of name
 * rows, picture loading, the retry and close buttons and sharing a screenshot. Before the class, a
 * local HTTP server on a free port answers picture requests, and a temporary JSON file holds the
 * user and two friends. Two system properties name the file and the server; after the class they
 * are cleared and the server is stopped. Name order runs the tests as chartAsks, chartLists,
 * chartRetry, chartShare.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.gamepromote.rank.RankImpl;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.font.ttf.frame.PlainText;
import com.melnovio.moto.start.Player;
import com.melnovio.moto.util.ScreenShotUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 20-23: the weekly chart after a run. Facebook answers from a local file, pictures come from
 * 127.0.0.1. The sign-in outlives an activity, so the not-signed-in test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChartJobsTest {
	private static HttpServer graph;
	private static String host;
	private final Player player = new Player();
	private final List<String> names = new ArrayList<String>(), textures = new ArrayList<String>();

	@BeforeClass
	public static void facebookAndPictures() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/Textures/WeekChart/avator_guest.png"));
		// Port 0 asks for any free port; host uses the port actually bound.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host = "http://127.0.0.1:" + graph.getAddress().getPort() + "/";
		// "/<id>/picture" redirects to the picture "/pics/<id>.png"
		graph.createContext("/", exchange -> {
			// A request for /2/picture splits into "", "2" and "picture", so path[1] is the id, or
			// pics when the picture itself is asked for.
			String[] path = exchange.getRequestURI().getPath().split("/");
			if (path[1].equals("pics")) {
				exchange.sendResponseHeaders(200, png.length);
				exchange.getResponseBody().write(png);
			} else {
				exchange.getResponseHeaders().add("Location", host + "pics/" + path[1] + ".png");
				exchange.sendResponseHeaders(302, -1);
			}
			exchange.close();
		});
		graph.start();
		File file = File.createTempFile("facebook", ".json");
		file.deleteOnExit();
		// Ann at 1000000 and Bob at 1 bracket any short run's score, which is what puts Me between
		// them in the row test; the user starts at 0.
		Files.writeString(file.toPath(), "{\"user\": {\"id\": \"1\", \"name\": \"Me\", \"score\": 0}, \"friends\": ["
				+ "{\"id\": \"2\", \"name\": \"Ann\", \"score\": 1000000}, {\"id\": \"3\", \"name\": \"Bob\", \"score\": 1}]}");
		System.setProperty("moto.facebook.file", file.getPath());
		System.setProperty("moto.graph.url", host);
	}

	@AfterClass
	public static void noFacebook() {
		System.clearProperty("moto.facebook.file");
		System.clearProperty("moto.graph.url");
		graph.stop(0);
	}

	/** A short run into the wall, then GameOver's continue. */
	private void raceToChart() {
		// The first call starts on the cover; later calls in the same test come from select moto,
		// so the cover tap is skipped.
		if (player.scene().equals("CoverScene"))
			player.tap("play_a");
		player.waitFor("SelectMoto");
		player.tap("b_start_a");
		player.waitFor("GamePanel");
		player.hold(240, 400);
		player.tilt(9);
		player.waitFor("GameOver");
		player.release();
		player.tap("btn_continue_normal");
		assertEquals("ChartWindow", player.topWindow());
	}

	private boolean shows(String texture) {
		// Element 0 of each button entry is its texture name.
		return player.buttons().stream().anyMatch(b -> b[0].equals(texture));
	}

	/** Reads the chart's row names, top first, and the textures it shows. */
	private List<String> rows() {
		names.clear();
		textures.clear();
		// The walk refills both lists, so textures is current only after a rows() call.
		collect(player.windowManager().getTopWindow());
		return names;
	}

	private void collect(FlatNode node) {
		if (node.isVisible() && node instanceof PlainText)
			names.add(((PlainText) node).getText());
		else if (node.isVisible() && node instanceof FlatSceneNode && ((FlatSceneNode) node).getTexture() != null)
			textures.add(((FlatSceneNode) node).getTexture().getKey());
		// A hidden node hides its whole subtree: the loop does not descend below it, so hidden
		// rows are not read.
		for (int i = 0; node.isVisible() && i < node.getChildCount(); i++)
			collect(node.getChild(i));
	}

	@Test
	public void chartAsksForFacebookLoginAndTheButtonLogsIn() {
		// job 20
		raceToChart();
		assertTrue(shows("btn_bigfb_normal") && rows().isEmpty());
		player.tap("btn_bigfb_normal"); // code 100, then 200 and 300 as the answers come
		// Polls up to 30 × 100 ms, about 3 s, for the three rows to arrive.
		for (int i = 0; i < 30 && rows().size() < 3; i++)
			player.waitMs(100);
		assertTrue(!shows("btn_bigfb_normal") && rows().size() == 3);
	}

	@Test
	public void chartListsFriendsRanksWithThePlayersScoreAndPictures() {
		// job 21
		raceToChart();
		// The ask test ran first and may have signed in; the tap happens only if the button is
		// still there.
		if (shows("btn_bigfb_normal"))
			player.tap("btn_bigfb_normal");
		// Picture textures are keyed by the md5 of their URL, here the address the redirect points
		// to.
		String ann = RankImpl.md5(host + "pics/2.png");
		// rows() is called each pass because it is what refreshes textures.
		for (int i = 0; i < 30 && !textures.contains(ann); i++) {
			player.waitMs(100);
			rows();
		}
		// the run's score puts the player above Bob
		assertEquals(List.of("Ann", "Me", "Bob"), rows());
		assertTrue(textures.toString(), textures.containsAll(List.of(ann, RankImpl.md5(host + "pics/1.png"),
				RankImpl.md5(host + "pics/3.png"), "rank_1", "rank_2", "rank_3")));
	}

	@Test
	public void chartRetryAndCloseReturnToSelectMoto() {
		// job 23
		for (String button : List.of("btnfont_retry", "btn_close_normal")) {
			raceToChart();
			player.tap(button);
			player.waitFor("SelectMoto");
			assertEquals("SelectMotoScene", player.scene());
			assertEquals(List.of("SelectMoto"), player.windows());
		}
	}

	@Test
	public void chartShareHandsAScreenshotToTheShareIntent() {
		// job 22
		raceToChart();
		player.tap("btnfont_share");
		Intent chooser = null;
		// The chooser may start only after some frames, so the test polls up to about 3 s.
		for (int i = 0; i < 30 && chooser == null; i++) {
			player.waitMs(100);
			chooser = shadowOf(player.activity).getNextStartedActivity();
		}
		// The send intent is carried inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is the latest screenshot's path, and that file has been written with
		// some bytes.
		assertEquals(ScreenShotUtil.getPhotoPath(), image.getPath());
		assertTrue(new File(image.getPath()).length() > 0);
	}
}
