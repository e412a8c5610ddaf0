// Stand-in for the in-app billing helper (com.belnelor.wallet.util), a billing service that cannot be reached here: it answers unpaid.
package com.belnelor.wallet.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public boolean hasPurchase(String sku) {
		return purchases.containsKey(sku);
	}
}
