// Stand-in for the Google Play in-app billing service (the bound IInAppBillingService, API 3,
// outside code): an in-process store that answers every purchase unpaid (cancelled by the user).
// Only test code may make it answer paid, by setting testPaidSigner.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The billing calls the game makes, with the keys and response codes of the real service. The
 * answer to a purchase arrives, as the store's own screen would send it, on the main thread
 * through the listener, with the request code the purchase was started with.
 */
public class InAppBillingService {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
	public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
	public static final String RESPONSE_GET_SKU_DETAILS_LIST = "DETAILS_LIST";
	public static final String GET_SKU_DETAILS_ITEM_LIST = "ITEM_ID_LIST";

	/**
	 * For tests only: when set, purchases answer paid, with the signature it gives for the
	 * purchase data. Null (the default) answers every purchase cancelled.
	 */
	public static volatile Signer testPaidSigner;

	/** Signs purchase data as the store would, with the developer's private key. */
	public interface Signer {
		String sign(String purchaseData);
	}

	/** Paid and not yet consumed purchases: token to purchase data, kept like the store does. */
	private static final Map<String, String> owned = new LinkedHashMap<String, String>();
	private static int orderCount;

	/** Where the store's screen would send its answer. */
	public interface PurchaseResultListener {
		void onPurchaseResult(int requestCode, int resultCode, Intent data);
	}

	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return BILLING_RESPONSE_RESULT_OK;
	}

	/** The stand-in knows no prices: the details list is always empty. */
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		Bundle result = new Bundle();
		result.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		result.putStringArrayList(RESPONSE_GET_SKU_DETAILS_LIST, new ArrayList<String>());
		return result;
	}

	/** The owned, not yet consumed purchases with their signatures (none unless a test paid). */
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> datas = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		synchronized (owned) {
			datas.addAll(owned.values());
		}
		Signer signer = testPaidSigner;
		for (String purchaseData : datas) {
			signatures.add(signer == null ? null : signer.sign(purchaseData));
		}
		Bundle result = new Bundle();
		result.putInt(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
		result.putStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST, datas);
		result.putStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST, signatures);
		return result;
	}

	/**
	 * Starts the store's purchase screen for the item. Its answer comes later on the main
	 * thread: cancelled, or paid when a test set testPaidSigner.
	 */
	public void buy(Activity activity, String sku, String type, String developerPayload,
			final int requestCode, final PurchaseResultListener listener) {
		final Intent data = new Intent();
		final int resultCode;
		Signer signer = testPaidSigner;
		if (signer == null) {
			resultCode = Activity.RESULT_CANCELED;
			data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_USER_CANCELED);
		} else {
			resultCode = Activity.RESULT_OK;
			String purchaseData;
			synchronized (owned) {
				orderCount++;
				String token = "standin-token-" + orderCount;
				try {
					purchaseData = new JSONObject()
							.put("orderId", "standin-order-" + orderCount)
							.put("packageName", activity.getPackageName())
							.put("productId", sku)
							.put("purchaseTime", System.currentTimeMillis())
							.put("purchaseState", 0)
							.put("developerPayload", developerPayload)
							.put("purchaseToken", token).toString();
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				owned.put(token, purchaseData);
			}
			data.putExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
			data.putExtra(RESPONSE_INAPP_PURCHASE_DATA, purchaseData);
			data.putExtra(RESPONSE_INAPP_SIGNATURE, signer.sign(purchaseData));
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onPurchaseResult(requestCode, resultCode, data);
			}
		});
	}

	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		synchronized (owned) {
			return owned.remove(purchaseToken) != null ? BILLING_RESPONSE_RESULT_OK
					: BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
		}
	}
}
