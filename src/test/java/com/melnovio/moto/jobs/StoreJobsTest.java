/*
 * Robolectric tests of the store opened from the moto selection window's resource bar: buying
 * stamina and coins with crystals, a gem purchase through InAppBillingService, and the offer wall
 * crediting points. The @Before method reaches SelectMoto for each test. The @After method puts
 * the static testPaidSigner and testPointsPerOfferWall back to null and 0, since statics outlive a
 * single test.
 */
package com.melnovio.moto.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.start.Player;
import com.tapjoy.TapjoyConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs 17-19: the store's tabs, the gem purchase and the free coins. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
	/**
	 * Used as the number of btn_recharge_normal buttons to skip, in the bar's order.
	 */
	private static final int STAMINA = 0, COIN = 1, GEM = 2;
	private Player player;
	private final Driver driver = Driver.getInstance();

	@Before
	public void toSelectMoto() {
		player = new Player();
		player.tap("play_a");
		player.waitFor("SelectMoto");
	}

	@After
	public void standInsAsShipped() {
		InAppBillingService.testPaidSigner = null;
		TapjoyConnect.testPointsPerOfferWall = 0;
	}

	/** Opens the store through the stamina, coin or crystal button of the resource bar. */
	private void openStore(int resource) {
		// get() throws if fewer than resource + 1 recharge buttons are listed.
		Object[] b = player.buttons().stream().filter(x -> x[0].equals("btn_recharge_normal"))
				.skip(resource).findFirst().get();
		player.tap((Integer) b[1], (Integer) b[2]);
	}

	private boolean shows(String texture) {
		return player.buttons().stream().anyMatch(b -> b[0].equals(texture));
	}

	@Test
	public void staminaAndCoinTabsSellForCrystalsAndSwitchToGemsWhenShort() {
		// job 17
		driver.addCrystal(5);
		openStore(STAMINA);
		player.tap("btn_buy_normal"); // 10 bottles (20 stamina) for 5 crystals
		// 20 stamina before plus 20 bought gives 40. Crystals are 5 starting plus 5 added, minus 5
		// spent, giving 5.
		assertEquals(40, driver.getStrength());
		assertEquals(5, driver.getCrystalCount());
		player.tap("btn_close_normal");
		openStore(COIN);
		player.tap("btn_buy_normal"); // 5000 coins for 5 crystals
		// 1000 starting coins plus 5000. The crystals are now 0.
		assertEquals(6000, driver.getCoins());
		assertEquals(0, driver.getCrystalCount());
		assertTrue(!shows("btn_go_normal"));
		// With no crystals the second buy adds nothing and brings up the btn_go_normal button
		// instead.
		player.tap("btn_buy_normal");
		assertEquals(6000, driver.getCoins());
		assertTrue(player.state(), shows("btn_go_normal"));
	}

	@Test
	public void gemPurchaseGoesThroughBillingAndCreditsNoUnverifiedPurchase() {
		// job 18
		openStore(GEM);
		player.tap("btn_buy_normal"); // the store answers unpaid
		final List<String> paid = new ArrayList<String>();
		InAppBillingService.testPaidSigner = new InAppBillingService.Signer() {
			@Override
			public String sign(String purchaseData) {
				paid.add(purchaseData);
				return "c2lnbmF0dXJl";
			}
		};
		player.tap("btn_buy_normal");
		assertEquals(1, paid.size());
		assertTrue(paid.get(0), paid.get(0).contains("\"productId\":\"crystal1\""));
		// The count stays at the starting 5: the signer was called once for crystal1, yet nothing
		// was credited.
		assertEquals(5, driver.getCrystalCount());
	}

	@Test
	public void freeCoinsOpenTheOfferWallAndEarnedPointsBecomeCrystals() {
		// job 19
		TapjoyConnect.testPointsPerOfferWall = 7;
		openStore(GEM);
		// Drags upward to scroll the list so its last row is on screen.
		player.drag(240, 600, 240, 350); // the free coins row is last
		player.tap("btn_go_normal");
		player.pause(); // back from the offer wall
		player.resume();
		// 5 starting crystals plus the 7 points earned on the offer wall, credited on resume.
		assertEquals(12, driver.getCrystalCount());
	}
}
