/*
 * Checks stamina refill across starts, and that pausing and resuming the activity pauses and
 * resumes both the GL view and the game. Restarts destroy the old activity before a new Player
 * starts. Stamina is seeded in SharedPrefs as a count plus the time its timer started.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.start.GLViewShadow;
import com.melnovio.moto.start.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Jobs 24-25: stamina over time, and the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LifecycleJobsTest.PausableGLView.class)
public class LifecycleJobsTest {
	private Player player;

	/** The start's GL view, which also tells whether it is paused. */
	@Implements(GLSurfaceView.class)
	public static class PausableGLView extends GLViewShadow {
		/**
		 * Static, so the test reads it without a handle on the shadow instance.
		 */
		static boolean paused;

		@Implementation
		protected void onPause() {
			paused = true;
		}

		@Implementation
		protected void onResume() {
			paused = false;
		}
	}

	private void restart() {
		if (player != null)
			player.controller.pause().stop().destroy();
		player = new Player();
	}

	/** Saves the stamina count and the time its timer started, as an earlier run would. */
	private static void saveStamina(int count, long secondsAgo) {
		SharedPrefs.ensureInit(RuntimeEnvironment.getApplication());
		// The start time is stored in seconds, hence the division by 1000.
		SharedPrefs.saveStrengthInfo(count, System.currentTimeMillis() / 1000 - secondsAgo);
	}

	@Test
	public void staminaRefillsOnePointPer600SecondsUpToTenAcrossStarts() {
		// job 24
		saveStamina(5, 1900);
		restart();
		assertEquals(8, Driver.getInstance().getStrength());
		restart();
		// Restarting again at once adds nothing: the same elapsed time is not counted twice.
		assertEquals(8, Driver.getInstance().getStrength());
		player.controller.pause().stop().destroy();
		// 6000 s would add ten points, but 8 plus ten is capped at 10.
		saveStamina(8, 6000);
		player = new Player();
		assertEquals(10, Driver.getInstance().getStrength());
	}

	@Test
	public void pauseResumeAndDestroyKeepTheSavedStateAndPauseTheGLView() {
		// job 25
		restart();
		player.tap("play_a");
		player.tap("b_start_a");
		assertEquals(19, Driver.getInstance().getStrength());
		player.pause();
		assertTrue(PausableGLView.paused);
		assertTrue(Racing.game.isPaused());
		player.resume();
		assertFalse(PausableGLView.paused);
		assertFalse(Racing.game.isPaused());
		restart();
		// The point spent on the run stays spent after a full restart, which opens on the cover.
		assertEquals(19, Driver.getInstance().getStrength());
		assertEquals("CoverScene", player.scene());
	}
}
