/*
 * Reacts to verification-code and password-recovery results posted to it from the recovery screen.
 * Code requests only show a toast. A successful recovery logs the returned account in, closes this
 * screen and any LoginActivity, then opens SetPwdActivity with the phone and code the user
 * entered. A failed recovery marks the session logged out with an empty account and type -1.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.AppActivityManager;
import app.common.LoginManager;
import entity.UserAccountEntity;
import util.ToastUtil;

class FindPwdHandler extends Handler {
	final FindPwdActivity activity;

	FindPwdHandler(FindPwdActivity findPwdActivity) {
		activity = findPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1039:
			ToastUtil.showShort("获取验证码成功");
			break;
		case 1040:
			ToastUtil.showShortError("获取验证码失败", msg);
			break;
		case 1043:
			activity.canSpecialClick = true;
			ToastUtil.showShort("找回密码成功");
			UserAccountEntity entity = (UserAccountEntity) msg.obj;
			LoginManager.getinstance().setLogin(true, entity, 0);
			activity.finish();
			AppActivityManager.getActivityManager().finishActivity(LoginActivity.class);
			// phone and code are read after finish() has been called; finish only schedules the
			// close, so these fields still hold the values the user entered.
			Intent intent = new Intent(activity, SetPwdActivity.class);
			intent.putExtra("userPhone", activity.phone);
			intent.putExtra("codeMsg", activity.code);
			activity.startActivity(intent);
			break;
		case 1044:
			activity.canSpecialClick = true;
			ToastUtil.showShort("找回密码失败");
			LoginManager.getinstance().setLogin(false, new UserAccountEntity(), -1);
			break;
		}
	}
}
