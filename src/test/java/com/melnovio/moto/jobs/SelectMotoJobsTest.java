/*
 * Robolectric tests that drive the game through a Player from the cover's play button to the moto
 * selection window, then check what that window shows and where its buttons lead. Every test calls
 * startAndPlay first, because each helper reads the player field it sets. texts walks the top
 * window's visible node tree and reads each TextView's private mText through the reflective field
 * helper. storeTab reads the store's current tab the same way. Driver and MotoManager come from
 * getInstance, and the tests read and change them directly.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.melnovio.moto.R;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.gameentity.MotoDatas;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.start.Player;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.widget.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Jobs 5-10: choosing a moto on its stand. */
@RunWith(RobolectricTestRunner.class)
public class SelectMotoJobsTest {
	/**
	 * Null until startAndPlay assigns it, so every helper below needs that call first.
	 */
	private Player player;
	private final Driver driver = Driver.getInstance();

	/**
	 * Leaves the moto selection window on top, which is where each test begins.
	 */
	private void startAndPlay() {
		player = new Player();
		player.tap("play_a");
		player.waitFor("SelectMoto");
	}

	/** Browses forward to the moto of that index (the stand keeps the last one browsed). */
	private void showMoto(int index) {
		// Loops until the index matches, with no bound. Browsing wraps modulo 6 (see job 6), so
		// any index from 0 to 5 is reached in at most five taps. An index outside that range would
		// never be reached.
		while (MotoManager.getInstance().getCurrentMotoIndex() != index)
			player.tap("b_you");
	}

	/**
	 * getDeclaredField looks only at the owner's runtime class, not its superclasses, so the field
	 * must be declared there. Any reflective failure is rethrown as an AssertionError, which fails
	 * the test.
	 */
	private static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts the top window shows (colour codes included). */
	private List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collectTexts(player.windowManager().getTopWindow(), texts);
		return texts;
	}

	/**
	 * Depth-first, in child order. The visibility check comes before the children are visited, so
	 * an invisible node hides its whole subtree.
	 */
	private static void collectTexts(FlatNode node, List<String> texts) {
		if (!node.isVisible())
			return;
		if (node instanceof TextView)
			texts.add((String) field(node, "mText"));
		for (int i = 0; i < node.getChildCount(); i++)
			collectTexts(node.getChild(i), texts);
	}

	private String storeTab() {
		// Checked first so that a wrong window fails here rather than showing a stale tab from the
		// cached StoreWindow.
		assertEquals("StoreWindow", player.topWindow());
		return ((TabView) field(WindowFactory.getInstance().getWindow("StoreWindow"), "_tabView"))
				.getCurrentTab();
	}

	@Test
	public void playShowsTheTurningMotoWithItsValuesAndResources() {
		// job 5
		long now = System.currentTimeMillis() / 1000;
		// Written before startAndPlay so the game reads 7 points saved 30 seconds earlier when it
		// starts.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
				.edit().putInt("strength_count", 7).putLong("strength_save_time", now - 30).commit();
		startAndPlay();
		assertEquals("SelectMoto", player.topWindow());
		int index = MotoManager.getInstance().getCurrentMotoIndex();
		// 1000 and 5 are the starting coin and crystal counts, which the store tests also start
		// from (1000 plus 5000 gives 6000).
		List<String> texts = texts();
		assertTrue(texts.toString(), texts.containsAll(List.of(MotoDatas.ALL_MOTOS[index].nameTexture,
				"#212121#" + MotoDatas.ALL_MOTOS[index].accelerationCoef, "#FFCC00#1000", "#FFCC00#5")));
		// 7 points and a count-down to the next one, begun 30 s before the start
		String countDown = null;
		// Matches any reading in minute 09 with seconds 00 to 39. The last matching text wins.
		for (String t : texts)
			if (t.matches("#FFCC00#09:[0-3][0-9]"))
				countDown = t;
		assertNotNull(texts.toString(), countDown);
		// The scene's first child is taken as the turning moto. Its rotation is copied into a new
		// Quaternion, so the later rotation cannot change before.
		SceneNode moto = ((List<SceneNode>) field(Racing.scene, "mChildren")).get(0);
		Quaternion before = new Quaternion().set(moto.getLocalRotation());
		// After 1.1 s the moto must have turned, and the count-down must have ticked past the text
		// recorded earlier.
		player.waitMs(1100);
		assertNotEquals(before.toString(), moto.getLocalRotation().toString());
		assertFalse(texts().contains(countDown));
	}

	@Test
	public void previousAndNextBrowseTheSixMotosAndLockedOnesShowTheirPrice() {
		// job 6
		startAndPlay();
		showMoto(0);
		// Six forward taps from moto 0 visit 1 to 5 and then wrap to 0, hence i % 6.
		for (int i = 1; i <= 6; i++) {
			player.tap("b_you");
			assertEquals(i % 6, MotoManager.getInstance().getCurrentMotoIndex());
			assertTrue(texts().contains(MotoDatas.ALL_MOTOS[i % 6].nameTexture));
		}
		showMoto(2);
		player.tap("b_zuo");
		assertEquals(1, MotoManager.getInstance().getCurrentMotoIndex());
		// a locked moto shows its price (red when short) on the unlock button's line
		assertTrue(texts().contains("#C90101#5000"));
		player.buttonCentre("btn_unlock");
		player.tap("b_zuo");
		assertEquals(0, MotoManager.getInstance().getCurrentMotoIndex());
		player.buttonCentre("b_start_a");
	}

	@Test
	public void buyingALockedMotoConfirmsAndUnlocksOrOpensTheStore() {
		// job 7
		startAndPlay();
		// 1000 plus 5000 gives 6000. Buying moto 1 at 5000 must leave exactly 1000.
		driver.addCoins(5000);
		showMoto(1);
		player.tap("btn_unlock");
		assertEquals("ConfirmBuyWindow", player.topWindow());
		player.tap("btn_yes");
		assertTrue(driver.isUnlocked(1));
		assertEquals(1000, driver.getCoins());
		assertEquals(3, RuntimeEnvironment.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("car_own", 0));
		player.buttonCentre("b_start_a");
		// With 1000 coins left, moto 2 opens the store on the coin tab, while moto 5 opens it on
		// the gem tab.
		showMoto(2);
		player.tap("btn_unlock");
		assertEquals("CoinTab", storeTab());
		player.tap("btn_close_normal");
		showMoto(5);
		player.tap("btn_unlock");
		assertEquals("GemTab", storeTab());
		player.tap("btn_close_normal");
	}

	@Test
	public void scoreBoostIsBoughtWithCoinsUpToLevelFive() {
		// job 8
		startAndPlay();
		// Reset so the boost starts at level zero whatever earlier tests did to the shared Driver.
		driver.resetBoostLevel();
		driver.addCoins(20000);
		showMoto(0);
		// Six taps: five buy levels 1 to 5, and the sixth, at level 5, changes nothing.
		for (int i = 0; i < 6; i++)
			player.tap("btn_boosts_normal");
		assertEquals(5, driver.getScoreBoostLevel());
		// 1000 plus 20000 gives 21000 coins. The five levels cost 100, 1000, 2000, 3000 and 4000,
		// leaving 10900.
		assertEquals(21000 - 100 - 1000 - 2000 - 3000 - 4000, driver.getCoins());
		assertTrue(texts().contains("#07599F#Max Boost"));
	}

	@Test
	public void resourceButtonsOpenTheStoreOnTheirTabs() {
		// job 9
		startAndPlay();
		String[] tabs = { "StaminaTab", "CoinTab", "GemTab" };
		for (int i = 0; i < 3; i++) {
			int n = 0;
			// Entries are texture name, x, y. n counts the btn_recharge_normal buttons in list
			// order and taps the i-th one. The order stamina, coin, gem follows the tabs array.
			for (Object[] b : player.buttons())
				if (b[0].equals("btn_recharge_normal") && n++ == i) {
					player.tap((Integer) b[1], (Integer) b[2]);
					break;
				}
			assertEquals(tabs[i], storeTab());
			player.tap("btn_close_normal");
		}
	}

	@Test
	public void backReturnsToTheCover() {
		// job 10
		startAndPlay();
		View ad = player.activity.findViewById(R.id.ad_area);
		// The ad area is hidden while SelectMoto is on top and shown again on the game menu.
		assertEquals(View.INVISIBLE, ad.getVisibility());
		player.tap("back_a");
		assertEquals("GameMenu", player.topWindow());
		assertEquals(View.VISIBLE, ad.getVisibility());
		player.tap("play_a");
		// A system back from SelectMoto returns to the cover scene with GameMenu on top, like the
		// back_a button.
		player.back();
		assertEquals("CoverScene", player.scene());
		assertEquals("GameMenu", player.topWindow());
	}
}
