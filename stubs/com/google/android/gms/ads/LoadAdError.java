/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

	/** The error code of a request with an invalid ad unit id. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public LoadAdError(int code, String message) {
		super(code, message);
	}

	/** The error of a load with a null or blank ad unit id, or null when it loads. */
	public static LoadAdError check(String adUnitId) {
		if (adUnitId == null || adUnitId.trim().isEmpty())
			return new LoadAdError(ERROR_CODE_INVALID_REQUEST, "no ad unit id");
		return null;
	}
}
