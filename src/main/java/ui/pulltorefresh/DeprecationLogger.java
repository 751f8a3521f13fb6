package ui.pulltorefresh;

import android.util.Log;

/**
 * Simple logging class to use when the PullToRefresh package gets deprecated
 * attributes from a LayoutXML.
 */
public class DeprecationLogger {

	static final String LOG_TAG = "PullToRefresh";

	public static void warnDeprecation(String depreacted, String replacement) {
		Log.w(LOG_TAG, "You're using the deprecated " + depreacted + " attr, please switch over to " + replacement);
	}

}
