/*
 * Stand-in for the Mono for Android runtime (the host, not rebuilt here): it keeps the
 * application context that the runtime starts with.
 */
package mono;

import android.content.Context;

public class MonoPackageManager {

	private static Context mContext;

	public static void setContext(Context context) {
		mContext = context;
	}
}
