package com.melnovio.moto.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: launches the game and plays the input script named by -Dscript=FILE, printing what
 * each `state` line shows. Run it with the command the README gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", shadows = GLViewShadow.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String script = System.getProperty("script");
		Player player = new Player();
		System.out.println("> started\n" + player.state());
		if (script == null)
			return;
		for (String line : Files.readAllLines(Paths.get(script))) {
			String out = player.play(line);
			if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
				System.out.println("> " + line.trim());
			if (out != null)
				System.out.println(out);
			if (player.ended()) {
				System.out.println(player.state());
				break;
			}
		}
	}
}
