package com.melnovio.moto.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

	private static String describe(Intent intent) {
		Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		return intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
				+ (inner != null ? " of " + describe(inner) : "")
				+ (intent.hasExtra(Intent.EXTRA_STREAM) ? " " + intent.getParcelableExtra(Intent.EXTRA_STREAM) : "");
	}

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
			// another app that the game starts (store page, share) is only named
			for (Intent intent; (intent = shadowOf(player.activity).getNextStartedActivity()) != null;)
				System.out.println("started: " + describe(intent));
			if (player.ended()) {
				System.out.println(player.state());
				break;
			}
		}
	}
}
