package com.QuanoRex.PregnantWeddingDressup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's start: sets app_context before anything reads AppsConsts, then registers the
 * NDKReciever with AndroidNDKHelper so native code can call its handlers by name.
 */
public class PregnantWeddingDressup extends Activity {

	public static Context app_context;
	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app_context = this;
		// The receiver is static in AndroidNDKHelper, so after a re-create native calls go to the
		// newest activity.
		AndroidNDKHelper.SetNDKReciever(new NDKReciever(this));
	}

	/**
	 * Loads an interstitial and shows it once it has loaded.
	 */
	public void AdMobInterstitial() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// The ad is shown only from this callback, so an ad that never loads is never
				// shown.
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
