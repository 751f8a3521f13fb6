// Stands in for Umeng social SDK's UMQQSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(5001);
	}
}
