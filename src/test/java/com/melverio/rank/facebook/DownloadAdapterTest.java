package com.melverio.rank.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gamepromote.rank.RankPrefer;
import com.gamepromote.rank.RankRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

/**
 * The picture request gives no file name to fetch when the graph host (moto.graph.url, here a
 * local server) answers without a redirect, or redirects to a URL with no extension. A query
 * after the extension stays out of the name.
 */
public class DownloadAdapterTest {
	@Test
	public void fileNameOnlyFromTheRedirectPathsExtension() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// no dot anywhere in it
		final String bare = "http://localhost:" + server.getAddress().getPort() + "/img/face";
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/u42/picture")) {
				exchange.getResponseHeaders().add("Location", bare);
				exchange.sendResponseHeaders(302, -1);
			} else if (exchange.getRequestURI().getPath().equals("/u9/picture")) {
				exchange.getResponseHeaders().add("Location", host + "img/face.JPG?width=54&height=48");
				exchange.sendResponseHeaders(302, -1);
			} else {
				exchange.sendResponseHeaders(200, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("moto.graph.url", host);
		try {
			DownloadAdapter adapter = new DownloadAdapter(new RankPrefer());
			RankRecord plain = new RankRecord("u7");
			assertNull(adapter.initUrl(plain, null));
			assertEquals("", plain.getUrl());
			RankRecord redirected = new RankRecord("u42");
			assertNull(adapter.initUrl(redirected, null));
			assertEquals(bare, redirected.getUrl());
			// the extension comes from the path, not from the query after it
			assertTrue(adapter.initUrl(new RankRecord("u9"), null).endsWith(".jpg"));
		} finally {
			System.clearProperty("moto.graph.url");
			server.stop(0);
		}
	}
}
