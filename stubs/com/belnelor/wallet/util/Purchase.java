// Stand-in for the in-app billing helper (com.belnelor.wallet.util), a billing service that cannot be reached here: it answers unpaid.
package com.belnelor.wallet.util;

public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() { return sku; }

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
