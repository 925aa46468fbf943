package com.melnovio.moto.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the game and plays the input script named by -Dscript=FILE, printing what
 * each `state` line shows. Run it with the command the README gives. The surface is 480x800
 * portrait and the GL view's events run in the frame loop (src/test/resources/robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String script = System.getProperty("script");
		Player player = new Player();
		System.out.println("> started\n" + player.state());
		if (script == null)
			return;
		for (String line : Files.readAllLines(Paths.get(script))) {
			if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
				System.out.println("> " + line.trim());
			String out;
			try {
				out = player.play(line);
			} catch (IllegalArgumentException e) {
				out = "! " + e.getMessage();
			}
			if (out != null)
				System.out.println(out);
			if (player.ended()) {
				System.out.println(player.state());
				break;
			}
		}
	}
}
