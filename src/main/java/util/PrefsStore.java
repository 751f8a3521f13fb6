/*
 * Reads and writes int, string and boolean values in one private preferences file, which is
 * fetched again on each call. Every setter uses commit, which is synchronous, so the value is on
 * disk when the setter returns and the calling thread waits for the write.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** SharedPreferences 读写 */
public class PrefsStore {

	private static final String PREFS_NAME = "loseface_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setIntValue(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * The default comes back only when the key is absent; a key stored with another type makes the
	 * getter throw ClassCastException.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setStringValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void setBooleanValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}
}
