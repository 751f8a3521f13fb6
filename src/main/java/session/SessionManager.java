/*
 * Keeps one shared instance that logs the chat service in and out and holds the current user's
 * profile from updateUserInfo until logout, which clears it first.
 */
package session;

import android.content.Context;

import com.easemob.chat.EMChatManager;

import entity.UserAccountEntity;

/**
 * 聊天会话：登录/登出聊天服务，保存当前用户资料。
 */
public class SessionManager {

	private static SessionManager instance;
	private UserAccountEntity userInfo;

	private SessionManager() {
	}

	/**
	 * Synchronized so threads calling at once share one instance, created on the first call.
	 */
	public static synchronized SessionManager getinstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	public void login(Context context, String userId) {
		EMChatManager.getInstance().login(userId);
	}

	/** 当前用户的昵称、头像等，聊天界面显示用 */
	public void updateUserInfo(UserAccountEntity user) {
		userInfo = user;
	}

	public UserAccountEntity getUserInfo() {
		return userInfo;
	}

	public void logout() {
		userInfo = null;
		EMChatManager.getInstance().logout();
	}
}
