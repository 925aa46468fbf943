/*
 * Starts a Player per test on the cover and checks its buttons and ad area, the sound toggle
 * surviving a restart, the rate button's store intent and back ending the app. Buttons are found
 * by their texture names.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melnovio.moto.R;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.start.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-4: the start and the cover screen. */
@RunWith(RobolectricTestRunner.class)
public class CoverJobsTest {
	private Player player = new Player();

	/**
	 * Texture names of the buttons on screen, element 0 of each entry.
	 */
	private List<String> buttons() {
		List<String> names = new ArrayList<String>();
		for (Object[] b : player.buttons())
			names.add((String) b[0]);
		return names;
	}

	@Test
	public void startShowsTheCoverWithItsButtonsAndTheBanner() {
		// job 1
		assertEquals("CoverScene", player.scene());
		assertEquals("GameMenu", player.topWindow());
		assertTrue(buttons().containsAll(List.of("play_a", "rate", "music_01")));
		assertEquals(View.VISIBLE, player.activity.findViewById(R.id.ad_area).getVisibility());
	}

	@Test
	public void soundToggleIsKeptAcrossStarts() {
		// job 2
		player.tap("music_01");
		assertFalse(Shared.IsSoundEnabled);
		// Pauses, stops and destroys the first activity before a new Player starts, so only saved
		// state can carry the choice over.
		player.controller.pause().stop().destroy();
		player = new Player();
		// the next entry of the cover reads the saved choice
		player.tap("play_a");
		player.back();
		// Back from select moto returns to the cover, whose toggle now shows music_02 with sound
		// still off; tapping it turns sound on.
		assertTrue(player.state(), buttons().contains("music_02"));
		assertFalse(Shared.IsSoundEnabled);
		player.tap("music_02");
		assertTrue(Shared.IsSoundEnabled);
		assertTrue(buttons().contains("music_01"));
	}

	@Test
	public void rateOpensTheStorePage() {
		// job 3
		player.tap("rate");
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.melnovio.moto", intent.getDataString());
	}

	@Test
	public void backOnTheCoverEndsTheApp() {
		// job 4
		assertFalse(player.ended());
		player.back();
		assertTrue(player.ended());
	}
}
