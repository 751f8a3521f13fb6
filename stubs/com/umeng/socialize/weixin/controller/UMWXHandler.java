// Stands in for Umeng social SDK's UMWXHandler.
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	public UMWXHandler(Activity activity, String appId, String appSecret) {
		super(5003);
	}
}
