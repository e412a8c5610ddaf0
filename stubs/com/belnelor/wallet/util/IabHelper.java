// Stand-in for the in-app billing helper (com.belnelor.wallet.util), a billing service that cannot be reached here: it answers unpaid.
package com.belnelor.wallet.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Setup succeeds; the inventory holds only the purchases that a test added with addPurchase; the
 * purchase flow always ends in failure with no purchase.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	/** The purchases of each application's account. */
	private static final Map<Context, ArrayList<Purchase>> purchases = new WeakHashMap<Context, ArrayList<Purchase>>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private final Context context;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
	}

	/** Only for a test's own call: records a purchase that this application's inventories then report. */
	public static synchronized void addPurchase(Context context, Purchase purchase) {
		ArrayList<Purchase> list = purchases.get(context.getApplicationContext());
		if (list == null) {
			list = new ArrayList<Purchase>();
			purchases.put(context.getApplicationContext(), list);
		}
		list.add(purchase);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		synchronized (IabHelper.class) {
			if (purchases.containsKey(context)) {
				for (Purchase purchase : purchases.get(context)) {
					inventory.addPurchase(purchase);
				}
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing service unavailable."), null);
	}
}
