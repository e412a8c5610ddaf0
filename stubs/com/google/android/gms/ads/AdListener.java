// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that cannot be reached here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
