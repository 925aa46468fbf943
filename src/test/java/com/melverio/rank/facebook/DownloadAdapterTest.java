package com.melverio.rank.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gamepromote.rank.RankPrefer;
import com.gamepromote.rank.RankRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;

/**
 * The picture request gives no file name to fetch when the graph host (moto.graph.url, here a
 * local server) answers without a redirect, or redirects to a URL with no extension.
 */
public class DownloadAdapterTest {
	@Test
	public void noFileWithoutRedirectOrExtension() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// no dot anywhere in it
		final String bare = "http://localhost:" + server.getAddress().getPort() + "/img/face";
		server.createContext("/", exchange -> {
			if (exchange.getRequestURI().getPath().equals("/u42/picture")) {
				exchange.getResponseHeaders().add("Location", bare);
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
		} finally {
			System.clearProperty("moto.graph.url");
			server.stop(0);
		}
	}
}
