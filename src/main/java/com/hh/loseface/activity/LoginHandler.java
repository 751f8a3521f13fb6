/*
 * Turns login results posted to it into session state, preferences and broadcasts. Phone-login and
 * third-party-login successes both store the returned account with the activity's loginType and
 * broadcast success. Failures reset the session with an empty account and type -1 and broadcast
 * failure. A successful third-party authorization is not yet a login: its entity is sent on as a
 * third-party login request whose replies come to this same handler.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppPrefs;
import app.common.LoginManager;
import entity.ThirdLoginEntity;
import entity.UserAccountEntity;
import request.RequestManager;
import util.ToastUtil;

class LoginHandler extends Handler {

	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ////////登陆//////////
		case 1031:
			activity.userEntity = (UserAccountEntity) msg.obj;
			ToastUtil.showShort("登陆成功");
			LoginManager.getinstance().setLogin(true, activity.userEntity, activity.loginType);
			// Only the phone-login path saves the phone number and password to preferences; the
			// third-party success branch does not.
			AppPrefs.setPhoneNum(activity.userPhone);
			AppPrefs.setPassword(activity.userPwd);
			activity.finish();
			activity.closeKeyboard(activity.edit_pwd);
			// 登陆成功发送广播
			activity.sendLoginBroadCase(true);
			break;
		case 1032:
			ToastUtil.showShort("登陆失败," + msg.obj);
			LoginManager.getinstance().setLogin(false, new UserAccountEntity(), -1);
			// 登陆失败发送广播
			activity.sendLoginBroadCase(false);
			break;
		// ////////第三方认证//////////
		case 1035:
			ThirdLoginEntity entity = (ThirdLoginEntity) msg.obj;
			RequestManager.requestThirdLogin(activity.handler, entity);
			break;
		case 1036:
			ToastUtil.showShort("第三方认证失败" + msg.obj);
			break;
		// ////////第三方登陆//////////
		case 1037:
			activity.userEntity = (UserAccountEntity) msg.obj;
			ToastUtil.showShort("登陆成功");
			LoginManager.getinstance().setLogin(true, activity.userEntity, activity.loginType);
			activity.sendLoginBroadCase(true);
			activity.finish();
			break;
		case 1038:
			ToastUtil.showShort("登陆失败," + msg.obj);
			LoginManager.getinstance().setLogin(false, new UserAccountEntity(), -1);
			activity.sendLoginBroadCase(false);
			break;
		}
	}
}
