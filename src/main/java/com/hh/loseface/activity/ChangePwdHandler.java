package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppPrefs;
import util.ToastUtil;
import com.hh.loseface.AppConfig;

/**
 * Only success 1041 stores the phone number and the password and closes the screen; on 1042 the
 * screen stays open.
 */
class ChangePwdHandler extends Handler {

	final ChangePwdActivity owner;

	ChangePwdHandler(ChangePwdActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1041 :
				ToastUtil.showShort("更改密码成功");
				AppPrefs.setPhoneNum(AppConfig.userMsgEntity.mobile);
				AppPrefs.setPassword(owner.newPwd);
				owner.finish();
				break;
			case 1042 :
				ToastUtil.showShort("更改密码失败");
				break;

			default :
				break;
		}
	}

}
