/*
 * Watches login-state changes for the home screen. Each change to logged in calls
 * requestGetRedorSign with the activity's handler, and logging out triggers nothing.
 */
package com.hh.loseface.activity;

import app.common.LoginManager;
import request.RequestManager;

class LoginStateListener implements LoginManager.LoginListener {
	final MainHomeActivity activity;

	LoginStateListener(MainHomeActivity mainHomeActivity) {
		activity = mainHomeActivity;
	}

	@Override
	public void onLogin(boolean isLogin) {
		if (isLogin) {
			RequestManager.requestGetRedorSign(activity.handler);
		}
	}
}
