/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a load with a null or blank
 * ad unit id fails, any other loads at once; nothing is fetched or drawn.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	private final List<String> mKeywords;

	private AdRequest(List<String> keywords) {
		mKeywords = keywords;
	}

	public static class Builder {
		private final List<String> mKeywords = new ArrayList<>();

		public Builder addKeyword(String keyword) {
			mKeywords.add(keyword);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<>(mKeywords));
		}
	}
}
