package com.melnovio.moto.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.melnovio.moto.global.StoreDatas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PurchaseOfflineActivityTest {

	/** Credits crystals as GameActivity does, with GameActivity's key. */
	public static class GemShop extends PurchaseOfflineActivity {
		int crystals;
		volatile boolean inventoryDone;

		public GemShop() {
			super("YOUR_BASE64_PUBLIC_KEY", 1028);
		}

		@Override
		protected void buyItemFinished(String itemId, String orderId, String developerPayload) {
			crystals += StoreDatas.getChargeInfoByItemId(itemId).getTargetCount();
		}

		@Override
		protected void runOnGLThread(Runnable pRunnable) {
			pRunnable.run();
		}

		@Override
		protected ArrayList<String> getSkuListForPrice() {
			return null;
		}

		@Override
		protected void setSkuPrice(String sku, String price) {
		}

		@Override
		protected void queryInventoryStarted() {
		}

		@Override
		protected void queryInventoryFinished(boolean success) {
			inventoryDone = true;
		}

		@Override
		protected void logPurchase(String itemId, String orderId) {
		}
	}

	@After
	public void unpaid() {
		InAppBillingService.testPaidSigner = null;
	}

	private static int buyCrystals() throws InterruptedException {
		GemShop shop = Robolectric.buildActivity(GemShop.class).setup().get();
		while (!shop.inventoryDone) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		PurchaseHelper.purchaseItem("crystal1");
		// the store's answer and its whole handling run on the main looper
		shadowOf(Looper.getMainLooper()).idle();
		return shop.crystals;
	}

	@Test
	public void unpaidPurchaseCreditsNothing() throws InterruptedException {
		assertEquals(0, buyCrystals());
	}

	@Test
	public void paidPurchaseWhoseSignatureTheKeyDoesNotVerifyCreditsNothing() throws InterruptedException {
		InAppBillingService.testPaidSigner = new InAppBillingService.Signer() {
			@Override
			public String sign(String purchaseData) {
				return "c2lnbmF0dXJl";
			}
		};
		assertEquals(0, buyCrystals());
	}
}
