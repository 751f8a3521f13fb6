/*
 * Reads and writes two string settings, a name and a package list, in a private SharedPreferences
 * file; both read as an empty string until set.
 */
package appsettings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置存储（SharedPreferences）。
 */
class SettingsStore {

	private static final String PREFS_NAME = "app_settings";
	private static final String KEY_NAME = "name";
	private static final String KEY_PACKAGE_LIST = "package_list";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	static String getName(Context context) {
		return prefs(context).getString(KEY_NAME, "");
	}

	static String getPackageList(Context context) {
		return prefs(context).getString(KEY_PACKAGE_LIST, "");
	}

	static void setName(Context context, String name) {
		// commit writes synchronously and blocks the calling thread until the file is saved.
		prefs(context).edit().putString(KEY_NAME, name).commit();
	}

	static void setPackageList(Context context, String packageList) {
		prefs(context).edit().putString(KEY_PACKAGE_LIST, packageList).commit();
	}
}
