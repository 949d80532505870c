package sydavia;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own store: the SharedPreferences file of the given name.
 */
public class SelfUtils {

	private SharedPreferences mPrefs;

	public SelfUtils(Context context, String name) {
		mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void put(String key, String value) {
		mPrefs.edit().putString(key, value).apply();
	}
}
