// Stands in for Umeng social SDK's SocializeConfig: the registered SSO handlers, by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
	private static final Map<Integer, UMSsoHandler> HANDLERS = new HashMap<Integer, UMSsoHandler>();

	public void setSsoHandler(UMSsoHandler handler) {
		synchronized (HANDLERS) {
			HANDLERS.put(handler.getRequestCode(), handler);
		}
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		synchronized (HANDLERS) {
			return HANDLERS.get(requestCode);
		}
	}
}
