// Stands in for Umeng social SDK's UMSsoHandler: a platform's sign-in handler, known by its request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	private final int requestCode;

	protected UMSsoHandler(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void addToSocialSDK() {
		new SocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// The stand-in signs in without leaving the app (UMSocialService.doOauthVerify answers at
		// once), so no activity result is ever awaited here.
	}
}
