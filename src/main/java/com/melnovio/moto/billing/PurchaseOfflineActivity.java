package com.melnovio.moto.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;
import com.melnovio.moto.racingengine.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Activity that sells consumable items through the Google Play billing service. Offline: a
 * purchase is checked on the device alone, by its RSA signature against the public key the
 * subclass hands in, and only a purchase that passes is consumed and handed to buyItemFinished
 * on the GL thread. Purchases bought earlier but never consumed are found by the inventory query
 * at start and handled the same way.
 */
public abstract class PurchaseOfflineActivity extends BaseActivity {
	private static final String TAG = "PurchaseOfflineActivity";
	private static final int BILLING_API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private final String mBase64PublicKey;
	private final int mRequestCode;

	private InAppBillingService mService;
	/** Set by the setup thread once billing is known to be supported. */
	private volatile boolean mSetupDone;
	/** True from the start of a purchase until its answer arrives in onActivityResult. */
	private boolean mPurchaseInProgress;

	/**
	 * @param base64PublicKey the app's Base64 X.509 RSA public key that purchases are checked with
	 * @param requestCode the request code the purchase screen answers under
	 */
	public PurchaseOfflineActivity(String base64PublicKey, int requestCode) {
		mBase64PublicKey = base64PublicKey;
		mRequestCode = requestCode;
	}

	/** Credits the bought item. Runs on the GL thread. */
	protected abstract void buyItemFinished(String itemId, String orderId, String developerPayload);

	protected abstract void runOnGLThread(Runnable pRunnable);

	/** The item ids whose prices the inventory query asks for, or null for none. */
	protected abstract ArrayList<String> getSkuListForPrice();

	/** One price from the inventory query, on the UI thread. */
	protected abstract void setSkuPrice(String sku, String price);

	protected abstract void queryInventoryStarted();

	protected abstract void queryInventoryFinished(boolean success);

	/** Called on the UI thread once a verified purchase has been consumed. */
	protected abstract void logPurchase(String itemId, String orderId);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PurchaseHelper.setActivity(this);
		mService = new InAppBillingService();
		// Setup starts once onCreate has returned, as when the service connects, so the subclass
		// has finished its own onCreate before any hook runs. The service calls block, so setup
		// and the inventory query run off the UI thread.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				new Thread("billing-setup") {
					@Override
					public void run() {
						int response = mService.isBillingSupported(BILLING_API_VERSION,
								getPackageName(), ITEM_TYPE_INAPP);
						if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
							Log.w(TAG, "In-app billing not supported: " + response);
							return;
						}
						mSetupDone = true;
						queryInventory();
					}
				}.start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		PurchaseHelper.clearActivity(this);
		super.onDestroy();
	}

	/**
	 * Opens the store's purchase screen for the item. Runs on the UI thread.
	 */
	void purchaseItem(String itemId) throws IllegalStateCheckException {
		if (!mSetupDone) {
			throw new IllegalStateCheckException("Billing is not set up, can't purchase " + itemId);
		}
		if (mPurchaseInProgress) {
			throw new IllegalStateCheckException("A purchase is in progress, can't purchase " + itemId);
		}
		mPurchaseInProgress = true;
		mService.buy(this, itemId, ITEM_TYPE_INAPP, "", mRequestCode,
				new InAppBillingService.PurchaseResultListener() {
					@Override
					public void onPurchaseResult(int requestCode, int resultCode, Intent data) {
						onActivityResult(requestCode, resultCode, data);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != mRequestCode) {
			return;
		}
		mPurchaseInProgress = false;
		if (resultCode != RESULT_OK || data == null) {
			Log.i(TAG, "Purchase cancelled");
			return;
		}
		int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE,
				InAppBillingService.BILLING_RESPONSE_RESULT_OK);
		if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
			Log.w(TAG, "Purchase failed: " + response);
			return;
		}
		handlePurchase(data.getStringExtra(InAppBillingService.RESPONSE_INAPP_PURCHASE_DATA),
				data.getStringExtra(InAppBillingService.RESPONSE_INAPP_SIGNATURE));
	}

	/** Owned purchases first, then the prices asked for. Runs on the setup thread. */
	private void queryInventory() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				queryInventoryStarted();
			}
		});
		boolean success = false;
		try {
			Bundle owned = mService.getPurchases(BILLING_API_VERSION, getPackageName(),
					ITEM_TYPE_INAPP, null);
			if (owned.getInt(InAppBillingService.RESPONSE_CODE) == InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
				ArrayList<String> datas = owned.getStringArrayList(
						InAppBillingService.RESPONSE_INAPP_PURCHASE_DATA_LIST);
				ArrayList<String> signatures = owned.getStringArrayList(
						InAppBillingService.RESPONSE_INAPP_SIGNATURE_LIST);
				for (int i = 0; i < datas.size(); i++) {
					handlePurchase(datas.get(i), signatures.get(i));
				}
				success = queryPrices();
			}
		} catch (JSONException e) {
			Log.w(TAG, "Bad price answer", e);
		}
		final boolean result = success;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				queryInventoryFinished(result);
			}
		});
	}

	private boolean queryPrices() throws JSONException {
		ArrayList<String> skus = getSkuListForPrice();
		if (skus == null || skus.isEmpty()) {
			return true;
		}
		Bundle query = new Bundle();
		query.putStringArrayList(InAppBillingService.GET_SKU_DETAILS_ITEM_LIST, skus);
		Bundle details = mService.getSkuDetails(BILLING_API_VERSION, getPackageName(),
				ITEM_TYPE_INAPP, query);
		if (details.getInt(InAppBillingService.RESPONSE_CODE) != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
			return false;
		}
		for (String json : details.getStringArrayList(InAppBillingService.RESPONSE_GET_SKU_DETAILS_LIST)) {
			JSONObject o = new JSONObject(json);
			final String sku = o.getString("productId");
			final String price = o.getString("price");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setSkuPrice(sku, price);
				}
			});
		}
		return true;
	}

	/**
	 * Checks the purchase's signature, consumes it and hands it on. A purchase whose signature
	 * does not verify is neither consumed nor credited.
	 */
	private void handlePurchase(String purchaseData, String signature) {
		if (!verifyPurchase(mBase64PublicKey, purchaseData, signature)) {
			Log.w(TAG, "Purchase signature verification failed: " + purchaseData);
			return;
		}
		final String itemId;
		final String orderId;
		final String developerPayload;
		String token;
		try {
			JSONObject o = new JSONObject(purchaseData);
			itemId = o.getString("productId");
			orderId = o.optString("orderId");
			developerPayload = o.optString("developerPayload");
			token = o.getString("purchaseToken");
		} catch (JSONException e) {
			Log.w(TAG, "Bad purchase data: " + purchaseData, e);
			return;
		}
		int response = mService.consumePurchase(BILLING_API_VERSION, getPackageName(), token);
		if (response != InAppBillingService.BILLING_RESPONSE_RESULT_OK) {
			Log.w(TAG, "Consuming " + itemId + " failed: " + response);
			return;
		}
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				buyItemFinished(itemId, orderId, developerPayload);
			}
		});
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logPurchase(itemId, orderId);
			}
		});
	}

	/**
	 * True only when the signature is the key's SHA1withRSA signature of the data. Data or a
	 * signature that is missing, or a key or signature that does not decode, fails the check.
	 */
	static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		if (signedData == null || signature == null) {
			return false;
		}
		try {
			byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
			Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
			verifier.initVerify(key);
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (IllegalArgumentException e) {
			return false;
		} catch (GeneralSecurityException e) {
			return false;
		}
	}
}
