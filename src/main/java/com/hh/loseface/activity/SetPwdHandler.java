package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppPrefs;
import util.ToastUtil;

/**
 * 1041 keeps the new password for the next automatic login and closes the screen.
 */
class SetPwdHandler extends Handler {
	final SetPwdActivity activity;

	SetPwdHandler(SetPwdActivity setPwdActivity) {
		activity = setPwdActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1041:
			ToastUtil.showShort("设置密码成功");
			AppPrefs.setPhoneNum(activity.phone);
			AppPrefs.setPassword(activity.newPwd);
			activity.finish();
			break;
		case 1042:
			ToastUtil.showShortError("设置密码失败", msg);
			break;
		}
	}
}
