package com.melnovio.moto.billing;

import android.util.Log;

/**
 * Entry point for purchases from game code on any thread: hands the purchase to the running
 * PurchaseOfflineActivity on its UI thread.
 */
public class PurchaseHelper {
	private static final String TAG = "PurchaseHelper";

	private static PurchaseOfflineActivity activity;

	static synchronized void setActivity(PurchaseOfflineActivity pActivity) {
		activity = pActivity;
	}

	/** Forgets the activity only if it is still the current one. */
	static synchronized void clearActivity(PurchaseOfflineActivity pActivity) {
		if (activity == pActivity) {
			activity = null;
		}
	}

	private static synchronized PurchaseOfflineActivity getActivity() {
		return activity;
	}

	/**
	 * Starts the purchase of the item. A purchase that cannot start now (billing not set up, or
	 * another purchase under way) is dropped with a log line.
	 */
	public static void purchaseItem(final String itemId) {
		final PurchaseOfflineActivity current = getActivity();
		current.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					current.purchaseItem(itemId);
				} catch (IllegalStateCheckException e) {
					Log.w(TAG, e.getMessage());
				}
			}
		});
	}
}
