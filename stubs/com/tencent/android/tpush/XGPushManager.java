// Stands in for Tencent XG push's XGPushManager: remembers the registered account in memory, sends nothing.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
	private static String account;

	public static synchronized void registerPush(Context context, String account) {
		XGPushManager.account = account;
	}

	public static synchronized void unregisterPush(Context context) {
		account = null;
	}

	public static synchronized String getRegisteredAccount() {
		return account;
	}
}
