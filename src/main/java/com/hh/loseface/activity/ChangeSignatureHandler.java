/*
 * On reply 1045, makes the activity's userAccountEntity the app-wide user entity and closes the
 * screen; other messages are ignored.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.AppConfig;

class ChangeSignatureHandler extends Handler {

	final ChangeSignatureActivity owner;

	ChangeSignatureHandler(ChangeSignatureActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1045 :
				AppConfig.userMsgEntity = owner.userAccountEntity;
				owner.finish();
				break;

			default :
				break;
		}
	}

}
