/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
	public void onAdFailedToLoad(LoadAdError error) {}
	public void onAdOpened() {}
	public void onAdLoaded() {}
	public void onAdClicked() {}
	public void onAdImpression() {}
}
