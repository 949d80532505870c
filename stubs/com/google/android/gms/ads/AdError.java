/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

public class AdError {

	private final int mCode;
	private final String mMessage;

	public AdError(int code, String message) {
		mCode = code;
		mMessage = message;
	}

	@Override
	public String toString() {
		return "AdError " + mCode + ": " + mMessage;
	}
}
