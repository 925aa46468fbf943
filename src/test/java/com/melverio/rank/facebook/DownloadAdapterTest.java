package com.melverio.rank.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gamepromote.rank.RankImpl;
import com.gamepromote.rank.RankPrefer;
import com.gamepromote.rank.RankRecord;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A friend's picture is fetched from the graph host set by moto.graph.url (here a local server):
 * the picture request is redirected, and the image is stored as md5(url) plus its lowercased
 * extension under baseFolder/path.
 */
public class DownloadAdapterTest {
	@Test
	public void downloadsRedirectedPictureFromConfiguredHost() throws Exception {
		final byte[] image = { 1, 2, 3, 4, 5 };
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/u42/picture")) {
				exchange.getResponseHeaders().add("Location", host + "img/face.JPG");
				exchange.sendResponseHeaders(302, -1);
			} else if (path.equals("/img/face.JPG")) {
				exchange.sendResponseHeaders(200, image.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(image);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("moto.graph.url", host);
		try {
			File base = Files.createTempDirectory("rank").toFile();
			DownloadAdapter adapter = new DownloadAdapter(new RankPrefer());
			adapter.setBaseFolder(base);
			adapter.setPath("pics");
			RankRecord record = new RankRecord("u42");
			adapter.download(record);
			for (int i = 0; i < 100 && !record.isLoaded(); i++) {
				Thread.sleep(50);
			}
			assertTrue(record.isLoaded());
			assertEquals(host + "img/face.JPG", record.getUrl());
			File expected = new File(new File(base, "pics"), RankImpl.md5(host + "img/face.JPG") + ".jpg");
			assertEquals(expected, record.getPicture());
			assertArrayEquals(image, Files.readAllBytes(expected.toPath()));
		} finally {
			System.clearProperty("moto.graph.url");
			server.stop(0);
		}
	}
}
