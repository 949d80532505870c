/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String mAdUnitId;
	private AdSize mAdSize;
	private AdListener mAdListener = new AdListener() {};

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	/** Loads complete at once, so none is ever in flight. */
	public boolean isLoading() {
		return false;
	}

	public void loadAd(AdRequest request) {
		LoadAdError error = LoadAdError.check(mAdUnitId);
		if (error != null)
			mAdListener.onAdFailedToLoad(error);
		else
			mAdListener.onAdLoaded();
	}
}
