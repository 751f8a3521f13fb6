/*
 * Debug logging wrapper. Each call reaches android.util.Log only when AppConfig.Debug was true at
 * class load, and uses the tag "loseface" unless a tag is given.
 */
package app.common;

import android.util.Log;

import com.hh.loseface.AppConfig;

public class Logger {

	private static final boolean DEBUG = AppConfig.Debug;

	private static final String Tag = "loseface";

	public static void d(String msg) {
		d(Tag, msg);
	}

	public static void i(String msg) {
		i(Tag, msg);
	}

	public static void w(String msg) {
		w(Tag, msg);
	}

	public static void e(String msg) {
		e(Tag, msg);
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf turns a null message into the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (DEBUG) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}

}
