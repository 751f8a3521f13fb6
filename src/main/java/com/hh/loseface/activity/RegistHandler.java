package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.AppActivityManager;
import app.common.AppPrefs;
import app.common.LoginManager;
import entity.UserAccountEntity;
import util.ToastUtil;

/**
 * Handles the registration result: 1031 is the new account, logged in like a phone login.
 */
class RegistHandler extends Handler {
	final RegistActivity activity;

	RegistHandler(RegistActivity registActivity) {
		activity = registActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.canSpecialClick = true;
		switch (msg.what) {
		case 1031:
			ToastUtil.showShort("注册成功");
			LoginManager.getinstance().setLogin(true, (UserAccountEntity) msg.obj, 0);
			AppPrefs.setPhoneNum(activity.phone);
			AppPrefs.setPassword(activity.password);
			// Same broadcast as a login, so a screen waiting for login goes on.
			Intent intent = new Intent("login.receiver.action");
			intent.putExtra("login_state", true);
			activity.sendBroadcast(intent);
			activity.finish();
			AppActivityManager.getActivityManager().finishActivity(LoginActivity.class);
			break;
		case 1032:
			ToastUtil.showShortError("注册失败", msg);
			break;
		}
	}
}
