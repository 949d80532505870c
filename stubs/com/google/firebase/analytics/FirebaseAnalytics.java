/*
 * Stand-in for Firebase Analytics (its servers and project settings can't be had here): the app
 * instance id is made once per instance, and events are written to logcat.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAnalytics {

	public static class Param {
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
		public static final String CONTENT_TYPE = "content_type";
	}

	private static FirebaseAnalytics instance;

	private final String mAppInstanceId = UUID.randomUUID().toString().replace("-", "");

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new FirebaseAnalytics();
		return instance;
	}

	public Task<String> getAppInstanceId() {
		return Tasks.forResult(mAppInstanceId);
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder line = new StringBuilder(name);
		for (String key : params.keySet())
			line.append(' ').append(key).append('=').append(params.get(key));
		Log.i("FirebaseAnalytics", line.toString());
	}
}
