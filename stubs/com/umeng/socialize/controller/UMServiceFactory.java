// Stands in for Umeng social SDK's UMServiceFactory; also holds the stand-in's test accounts and share result.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	/** Share answer while no test has set one: the user cancelled. */
	public static final int SHARE_CANCELLED = 40000;
	/** getPlatformInfo answer for a platform with no account: not authorized. */
	public static final int NOT_AUTHORIZED = -101;

	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();
	static final Map<SHARE_MEDIA, Map<String, Object>> ACCOUNTS = new HashMap<SHARE_MEDIA, Map<String, Object>>();
	static int shareResult = SHARE_CANCELLED;

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor);
			SERVICES.put(descriptor, service);
		}
		return service;
	}

	/**
	 * Test hook: signs the platform's user in with this user info (the keys the platform's info
	 * listener reads), or signs out with null. Without it sign-in answers cancelled.
	 */
	public static synchronized void setTestAccount(SHARE_MEDIA platform, Map<String, Object> info) {
		if (info == null) {
			ACCOUNTS.remove(platform);
		} else {
			ACCOUNTS.put(platform, new HashMap<String, Object>(info));
		}
	}

	/** Test hook: the code every share answers with (200 = shared); SHARE_CANCELLED until set. */
	public static synchronized void setShareResult(int eCode) {
		shareResult = eCode;
	}
}
