// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service that cannot be reached here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. loadAd leaves an ad loaded; show() shows it once, counting the showings, and
 * closes it at once, telling the listener.
 */
public class InterstitialAd {
	private static int timesShown;

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** How many interstitials have been shown since the process started. */
	public static int getTimesShown() {
		return timesShown;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		if (adListener != null) {
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			timesShown++;
			if (adListener != null) {
				// Closes at once; a real ad stays up until dismissed.
				adListener.onAdClosed();
			}
		}
	}
}
