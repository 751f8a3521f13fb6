// Stands in for Umeng social SDK's UMSocialService: sign-in, user info and share, answered at once.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sign-in answers onCancel and user info a non-200 status unless a test set an account
 * (UMServiceFactory.setTestAccount); shares answer UMServiceFactory.setShareResult's code.
 */
public class UMSocialService {
	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private String targetUrl;
	private File shareImage;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		Map<String, Object> info = account(platform);
		if (info == null) {
			listener.onCancel(platform);
			return;
		}
		Bundle value = new Bundle();
		Object uid = info.containsKey("uid") ? info.get("uid") : info.get("unionid");
		value.putString("uid", uid == null ? null : String.valueOf(uid));
		Object token = info.get("access_token");
		// Lacking an access_token, the test account gets a new random UUID on each call; the real
		// SDK reports the token the platform issued.
		value.putString("access_token", token != null ? String.valueOf(token) : UUID.randomUUID().toString());
		listener.onComplete(value, platform);
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		Map<String, Object> info = account(platform);
		if (info == null) {
			listener.onComplete(UMServiceFactory.NOT_AUTHORIZED, null);
		} else {
			// User info is a copy of the test account map; the real SDK fetches the profile from
			// the platform.
			listener.onComplete(200, info);
		}
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(File image) {
		shareImage = image;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		int eCode;
		synchronized (UMServiceFactory.class) {
			eCode = UMServiceFactory.shareResult;
		}
		listener.onComplete(platform, eCode, new SocializeEntity(descriptor, shareContent, targetUrl, shareImage));
	}

	private static Map<String, Object> account(SHARE_MEDIA platform) {
		synchronized (UMServiceFactory.class) {
			Map<String, Object> info = UMServiceFactory.ACCOUNTS.get(platform);
			return info == null ? null : new HashMap<String, Object>(info);
		}
	}
}
