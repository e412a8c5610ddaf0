/*
 * Shows a full-screen interstitial ad whenever the persisted death count kept by SPUtil is a
 * multiple of 8, then increments that count. One static interstitial is created on the first call
 * and reused by later calls. On a chosen call, showing and loading run on the activity's UI
 * thread, and closing the ad starts another load.
 */
package com.belnelor.hardest;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdUtil {
	static InterstitialAd interstitial;
	
	public static void setInterstitialAd(Activity context){
		if(interstitial == null){
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		}
		int cntDead = SPUtil.getInstance(context).getCountDead();
		// Counts 0, 8, 16 and so on trigger the ad: a stored 16 shows it, while 17 does not.
		if( cntDead % 8 == 0 ){
			context.runOnUiThread(new Runnable() {
				@Override
	            public void run() {
					displayInterstitial();
			    	interstitial.setAdListener(new AdListener(){
			    		 public void onAdLoaded() {
					     }
			    		 public void onAdClosed() {
			    			 AdRequest adRequest = new AdRequest.Builder().build();
			    			 interstitial.loadAd(adRequest);
			             }
			    		 public void onAdFailedToLoad(int errorCode) {}
			    	});
			    	AdRequest adRequest = new AdRequest.Builder().build();
			    	interstitial.loadAd(adRequest);
				}
	        });
		}
		// The counter advances on every call, whether or not an ad was shown.
		SPUtil.getInstance(context).setCountDead(cntDead+1);
	}
	
	public static void displayInterstitial() {
		// Shows the ad only if one has finished loading; otherwise nothing happens.
		if ( interstitial.isLoaded() )	interstitial.show();
	}
}
