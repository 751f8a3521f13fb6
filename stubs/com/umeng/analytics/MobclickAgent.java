// Stands in for Umeng analytics' MobclickAgent: counts page sessions in memory, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private static int resumeCount;
	private static String currentPage; // class name of the resumed page, null while none is

	public static synchronized void onResume(Context context) {
		resumeCount++;
		currentPage = context.getClass().getName();
	}

	public static synchronized void onPause(Context context) {
		currentPage = null;
	}

	public static synchronized int getResumeCount() {
		return resumeCount;
	}

	public static synchronized String getCurrentPage() {
		return currentPage;
	}
}
