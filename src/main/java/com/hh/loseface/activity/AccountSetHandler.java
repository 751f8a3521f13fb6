package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.AppConfig;

import entity.UserAccountEntity;
import util.ToastUtil;

/**
 * Handles the account info (1051) and the profile updates (1045/1046) of the account screen.
 */
class AccountSetHandler extends Handler {
	final AccountSetActivity activity;

	AccountSetHandler(AccountSetActivity accountSetActivity) {
		activity = accountSetActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// An answer that comes after the screen is gone would set the cleared entity again (1051) or put
		// null in AppConfig.userMsgEntity (1045).
		if (activity.isDestroyed()) {
			return;
		}
		switch (msg.what) {
		case 1051:
			// The fresh account replaces the cached one the screen was filled with.
			AccountSetActivity.userAccountEntity = (UserAccountEntity) msg.obj;
			AppConfig.userMsgEntity = AccountSetActivity.userAccountEntity;
			activity.initData(AccountSetActivity.userAccountEntity);
			break;
		case 1045:
			// A new portrait comes back as its URL in headImageUrl.
			AppConfig.userMsgEntity = AccountSetActivity.userAccountEntity;
			activity.initData(AccountSetActivity.userAccountEntity);
			break;
		case 1046:
			ToastUtil.showShortError("修改失败", msg);
			break;
		}
	}
}
