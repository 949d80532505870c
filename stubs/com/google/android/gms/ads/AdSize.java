/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize LARGE_BANNER = new AdSize(320, 100);

	private final int mWidth;
	private final int mHeight;

	public AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
