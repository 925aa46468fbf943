/*
 * Plays races through a Player and checks stamina use, the tutorial, speed, steering, score,
 * overtakes, level change, crashes, game over rewards, and pause, retry and leaving the app.
 * Entities are reached by reflection on the game mode's private fields. Each change of state is
 * polled with waitMs up to a bound, so a run that never gets there fails on the next assertion
 * instead of hanging.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.gameentity.CarManager;
import com.melnovio.moto.gameentity.GameEntity;
import com.melnovio.moto.gameentity.Moto;
import com.melnovio.moto.gamemode.BaseMode;
import com.melnovio.moto.gamemode.BaseMode.ModeState;
import com.melnovio.moto.global.Levels;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.start.Player;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.widget.Boost;
import com.melnovio.moto.ui.widget.TabView;
import com.melnovio.moto.ui.window.StoreWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Jobs 11-16: racing, from select to game over. */
@RunWith(RobolectricTestRunner.class)
public class RaceJobsTest {
	private final Player player = new Player();
	private final GameSceneController game = GameSceneController.getInstance();
	private final Driver driver = Driver.getInstance();

	/**
	 * getDeclaredField looks only at the given class, so an inherited field needs its declaring
	 * class as type; any reflection failure becomes a test failure.
	 */
	private static Object field(Object owner, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private void startRun(boolean tutorialDone) {
		// The saved flag decides whether select moto's start opens the tutorial or a standard run.
		SharedPrefs.saveTutorialFinishedState(tutorialDone);
		player.tap("play_a");
		player.waitFor("SelectMoto");
		player.tap("b_start_a");
		player.waitFor("GamePanel");
	}

	private BaseMode mode() {
		return (BaseMode) game.getCurrentGameMode();
	}

	/** The scene node of the run's moto, man, road or cars. */
	private SceneNode node(String entity) {
		Object e = field(mode(), BaseMode.class, entity);
		return e instanceof CarManager ? ((CarManager) e).getSceneNode()
				: ((GameEntity) e).getSceneNode();
	}

	private Vector3f moto() {
		return node("moto").getLocalTranslation();
	}

	private Vector3f carAhead() {
		// Starts at y = Float.MAX_VALUE so any car ahead replaces it; with no car ahead the result
		// keeps that y, which the tutorial test checks against.
		Vector3f nearest = new Vector3f(0, Float.MAX_VALUE, 0);
		for (int i = 0; i < node("carManager").getChildCount(); i++) {
			Vector3f car = node("carManager").getChild(i).getLocalTranslation();
			nearest = car.y > moto().y && car.y < nearest.y ? car : nearest;
		}
		return nearest;
	}

	/** Tilts the device (to the right: negative x) until the moto is at x. */
	private void steerTo(float x) {
		// The tilt sign is opposite to the steering direction. Example: moto at 0 and target 140
		// give dir 1 and tilt -1, then up to 300 frames of 16 ms, about 4.8 s, until x reaches
		// 140; overshoot is not corrected.
		float dir = Math.signum(x - moto().x);
		player.tilt(-dir);
		for (int i = 0; i < 300 && (x - moto().x) * dir > 0; i++)
			player.waitMs(16);
		player.tilt(0);
	}

	private void crashIntoTheWall() {
		player.tilt(-5);
		for (int i = 0; i < 100 && mode().getModeState() != ModeState.Crash; i++)
			player.waitMs(16);
		player.tilt(0);
		assertEquals(ModeState.Crash, mode().getModeState());
	}

	/** A visible widget showing the texture, or of the class, in any window. */
	private boolean shows(String name) {
		return shows(player.windowManager(), name);
	}

	private static boolean shows(FlatNode n, String name) {
		if (!n.isVisible())
			return false;
		// Matches by class simple name, such as Warning or Score, or by texture key; nodes under a
		// hidden node are never looked at.
		if (n.getClass().getSimpleName().equals(name) || n instanceof FlatSceneNode
				&& ((FlatSceneNode) n).getTexture() != null
				&& ((FlatSceneNode) n).getTexture().getKey().equals(name))
			return true;
		for (int i = 0; i < n.getChildCount(); i++)
			if (shows(n.getChild(i), name))
				return true;
		return false;
	}

	private void backToSelect(String button) {
		player.tap(button);
		player.waitFor("SelectMoto");
		assertEquals("SelectMotoScene", player.scene());
	}

	@Test
	public void selectUsesStaminaAndStartsTheTutorialFirstThenStandardRuns() {
		// job 11
		startRun(false);
		assertEquals(19, driver.getStrength());
		assertTrue(game.isInTutorialMode());
		// Back during a run opens the pause panel, whose menu2_a button returns to select moto.
		player.back();
		backToSelect("menu2_a");
		SharedPrefs.saveTutorialFinishedState(true);
		player.tap("b_start_a");
		player.waitFor("GamePanel");
		assertEquals(18, driver.getStrength());
		assertEquals(0, game.getCurrentModeId());
		assertEquals(ModeState.Runing, mode().getModeState());
		player.back();
		backToSelect("menu2_a");
		// With no stamina left, start opens the store on its stamina tab.
		while (driver.getStrength() > 0)
			driver.useStrength();
		player.tap("b_start_a");
		assertEquals("StoreWindow", player.topWindow());
		assertEquals("StaminaTab", ((TabView) field(WindowFactory.getInstance().getWindow(
				"StoreWindow"), StoreWindow.class, "_tabView")).getCurrentTab());
	}

	@Test
	public void standardRunAcceleratesSteersScoresOvertakesAndLevelsUp() throws Exception {
		// job 12
		startRun(true);
		assertEquals(Levels.L0.minVelocity, Shared.speed, 1);
		for (int i = 0; i < node("carManager").getChildCount(); i++) {
			// Each car must be more than 500 ahead; a car 1500 or more ahead must still have x a
			// multiple of 132, while a nearer one may be off that grid.
			Vector3f car = node("carManager").getChild(i).getLocalTranslation();
			// cars change lanes only once the moto is near
			assertTrue(car.toString(), car.y > moto().y + 500
					&& (car.x % 132 == 0 || car.y < moto().y + 1500));
		}
		// the screen warns near the right wall; then between two lanes, clear of cars
		steerTo(140);
		assertTrue(shows("Warning") && shows("face_panic"));
		steerTo(74);
		// The best score is put 150 above the current one so that the held run passes it and
		// newhighscore can show.
		SharedPrefs.setBestScore((int) Shared.score + 150);
		float range = Shared.range, score = Shared.score;
		boolean bubble = false, best = false;
		int overtakes = 0;
		player.hold(240, 400);
		// traffic is placed at random: hold until all this has happened, on the first level (555)
		while (mode().getModeState() == ModeState.Runing && Shared.range < 500 && !(overtakes > 0
				&& bubble && best && Boost.BoostLevel >= 2 && Shared.speed > Levels.L0.minVelocity + 20)) {
			float before = Shared.score;
			player.waitMs(16);
			// A score jump of 100 or more within one frame counts as an overtake.
			overtakes += Shared.score - before >= 100 ? 1 : 0;
			bubble |= shows("Score");
			best |= shows("newhighscore");
		}
		assertTrue(Shared.speed > Levels.L0.minVelocity + 20 && Boost.BoostLevel >= 2);
		// The score must exceed the start plus 100 per counted overtake; for example, two
		// overtakes from a start of 50 need more than 250.
		assertTrue(Shared.range > range && Shared.score > score + 100 * overtakes);
		assertTrue(overtakes > 0 && bubble && best);
		// past the first level: faster, more traffic, "speed up", the next roadside scene
		float maxSpeed = Moto.MaxSpeed;
		int cars = node("carManager").getChildCount();
		// Forcing range to 560 moves past the first level's 555 at once.
		Shared.range = 560;
		player.waitMs(100);
		assertTrue(shows("speeding_up"));
		player.waitMs(1000);
		assertEquals(maxSpeed + Levels.L4.maxVelocity - Levels.L0.maxVelocity, Moto.MaxSpeed, 0.01);
		assertTrue(node("carManager").getChildCount() > cars);
		boolean turned = false;
		for (int i = 0; i < node("road").getChildCount(); i++) {
			SceneNode tile = (SceneNode) node("road").getChild(i);
			// visible is private to SceneNode, so it is read by reflection; one Group_road02 tile
			// showing is enough.
			turned |= tile.name.equals("Group_road02")
					&& (Boolean) field(tile, SceneNode.class, "visible");
		}
		assertTrue(turned);
		assertEquals(ModeState.Runing, mode().getModeState());
		player.release();
		// the back wheel's turn adds up from frame to frame
		Object motoEntity = field(mode(), BaseMode.class, "moto");
		SceneNode wheel = (SceneNode) field(motoEntity, Moto.class, "mTrailingWheel");
		wheel.setLocalRotation(Quaternion.IDENTITY);
		Method roll = Moto.class.getDeclaredMethod("addWheelRollDistance", SceneNode.class, float.class);
		roll.setAccessible(true);
		roll.invoke(motoEntity, wheel, 0.02f);
		roll.invoke(motoEntity, wheel, 0.02f);
		// Each roll adds 0.02 / 0.23 rad, about 4.98 degrees, with 57.29578 turning radians into
		// degrees; two rolls give about -9.96 about x, which shows that the second roll adds to
		// the first rather than replacing it.
		assertEquals(-2 * 0.02f / 0.23f * 57.29578f, wheel.getLocalRotation().toAngles(new Vector3f()).x, 0.01);
	}

	@Test
	public void crashIntoACarThrowsTheRiderAndEndsTheRunWithRewards() {
		// job 13
		startRun(true);
		player.hold(240, 400);
		for (int i = 0; i < 200 && mode().getModeState() == ModeState.Runing; i++) {
			// Each pass tilts toward the nearest car ahead, keeping straight within 10, until the
			// crash or 200 passes.
			float dx = carAhead().x - moto().x;
			player.tilt(Math.abs(dx) < 10 ? 0 : -Math.signum(dx));
		}
		assertEquals(ModeState.Crash, mode().getModeState());
		assertTrue(Math.abs(moto().x) < 140);
		// A score set after the crash is the one game over saves as best and rewards.
		Shared.score = 100000;
		player.waitMs(1000);
		assertTrue(node("man").getLocalTranslation().y > moto().y + 100);
		assertEquals(List.of("GamePanel"), player.windows());
		int coins = driver.getCoins(), crystals = driver.getCrystalCount();
		// 2 s after the crash the game is over
		for (int i = 0; i < 60 && player.windows().size() == 1; i++)
			player.waitMs(100);
		assertEquals(List.of("GamePanel", "GameOver", "RateWindow"), player.windows());
		int best = SharedPrefs.getBestScore();
		assertEquals((int) Shared.score, best);
		// Worked: best 100000 gives 100000 to the power 1.5 divided by 10000, about 3162 coins,
		// checked within 1, and 100000 / 50000 = 2 crystals.
		assertEquals(coins + Math.pow(best, 1.5) / 10000, driver.getCoins(), 1);
		assertEquals(crystals + best / 50000, driver.getCrystalCount());
	}

	@Test
	public void tutorialStepsThroughItsHintsAndGoesOnAsAStandardRun() {
		// job 14
		startRun(false);
		assertTrue(shows("tutorial_speedup"));
		player.hold(240, 400);
		player.waitMs(700);
		assertTrue(shows("tutorial_boost"));
		// Waits up to 6 s for boost level 3, then 50 ms for the tilt hint to replace the boost
		// one.
		for (int i = 0; i < 60 && Boost.BoostLevel < 3; i++)
			player.waitMs(100);
		player.waitMs(50);
		assertTrue(player.state(), shows("tutorial_tilt"));
		// the pickup comes right ahead; steer past it
		assertEquals(1, node("carManager").getChildCount());
		assertTrue(carAhead().y < Float.MAX_VALUE);
		assertEquals(moto().x, carAhead().x, 0.01);
		steerTo(-100);
		for (int i = 0; i < 100 && !shows("tutorial_end"); i++)
			player.waitMs(100);
		assertTrue(shows("tutorial_end"));
		assertEquals(ModeState.Pause, mode().getModeState());
		assertTrue(game.isInTutorialMode());
		player.release();
		// A tap anywhere on the panel ends the tutorial, saves it as finished and lets the run go
		// on at the first level's minimum speed.
		player.tap(240, 400);
		assertFalse(game.isInTutorialMode());
		assertTrue(SharedPrefs.getTutorialFinishedState());
		assertEquals(ModeState.Runing, mode().getModeState());
		assertEquals(Levels.L0.minVelocity, Moto.MinSpeed, 0);
	}

	@Test
	public void pauseResumeRetryMenuAndLeavingTheApp() {
		// job 15
		startRun(true);
		player.tap("pause_a");
		assertEquals("PausePanel", player.topWindow());
		float score = Shared.score;
		player.waitMs(300);
		assertEquals(score, Shared.score, 0);
		player.tap("resume_a");
		assertEquals(ModeState.Runing, mode().getModeState());
		assertTrue(Shared.score > score);
		player.back();
		// retry races again at once, for one more stamina
		int strength = driver.getStrength();
		SceneNode moto = node("moto");
		player.tap("retry_a");
		assertEquals(List.of("GamePanel"), player.windows());
		assertEquals(ModeState.Runing, mode().getModeState());
		assertEquals(strength - 1, driver.getStrength());
		assertTrue(moto != node("moto"));
		// Leaving and returning during a run brings it back paused under the pause panel.
		player.pause();
		player.resume();
		assertEquals("PausePanel", player.topWindow());
		assertEquals(ModeState.Pause, mode().getModeState());
		backToSelect("menu2_a");
		// leaving the app after a crash ends the run at once
		player.tap("b_start_a");
		player.waitFor("GamePanel");
		crashIntoTheWall();
		player.pause();
		player.resume();
		assertEquals("GameOver", player.topWindow());
		// the crash's own game-over message brings back no run and no second window
		player.waitMs(2500);
		// Waiting 2.5 s lets the crash's two-second timer run out first.
		assertEquals(List.of("GamePanel", "GameOver"), player.windows());
		assertEquals(ModeState.GameOver, mode().getModeState());
		// a run started within a crash's two seconds is not ended by that crash
		backToSelect("btn_close_normal");
		player.tap("b_start_a");
		player.waitFor("GamePanel");
		crashIntoTheWall();
		player.pause();
		player.resume();
		backToSelect("btn_close_normal");
		player.tap("b_start_a");
		player.waitFor("GamePanel");
		player.back();
		// Back on the new run opens the pause panel; 2.5 s later the old crash has not turned it
		// into game over.
		player.waitMs(2500);
		assertEquals(List.of("GamePanel", "PausePanel"), player.windows());
		assertEquals(ModeState.Pause, mode().getModeState());
	}

	@Test
	public void gameOverContinueOpensTheChart() {
		// job 16
		startRun(true);
		crashIntoTheWall();
		player.waitFor("GameOver");
		assertEquals(List.of("GamePanel", "GameOver"), player.windows());
		player.tap("btn_continue_normal");
		assertEquals("ChartWindow", player.topWindow());
	}
}
