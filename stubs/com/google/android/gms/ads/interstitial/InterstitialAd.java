/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {

	private final String mAdUnitId;
	private FullScreenContentCallback mCallback = new FullScreenContentCallback() {};

	private InterstitialAd(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	/** The callback comes at once, on the caller's thread. */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
		LoadAdError error = LoadAdError.check(adUnitId);
		if (error != null)
			callback.onAdFailedToLoad(error);
		else
			callback.onAdLoaded(new InterstitialAd(adUnitId));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		mCallback = callback;
	}

	/** Shown at once; dismissed from the main looper's queue, as when the user closes it. */
	public void show(Activity activity) {
		mCallback.onAdShowedFullScreenContent();
		Log.i("Ads", "interstitial " + mAdUnitId + " shown over " + activity);
		new Handler(Looper.getMainLooper()).post(() -> mCallback.onAdDismissedFullScreenContent());
	}
}
