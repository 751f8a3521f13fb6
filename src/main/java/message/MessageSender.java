/*
 * Lazily created singleton that starts a chat screen with a given user, passing userId and
 * nickName as Intent extras. When the chat manager has no current user, it starts the login screen
 * instead. It keeps no state besides the instance.
 */
package message;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.hh.loseface.activity.LoginActivity;

import entity.UserAccountEntity;

/**
 * 发起与某用户的聊天；未登录聊天服务时先去登录。
 */
public class MessageSender {

	private static MessageSender instance;

	private MessageSender() {
	}

	/**
	 * synchronized, so two threads calling at once cannot each create their own instance.
	 */
	public static synchronized MessageSender getinstance() {
		if (instance == null) {
			instance = new MessageSender();
		}
		return instance;
	}

	public void sendMsgTo(Activity activity, UserAccountEntity user) {
		Intent intent;
		// user is read only on this branch, so a null user fails only when a chat user is present;
		// the login branch never touches it.
		if (EMChatManager.getInstance().getCurrentUser() != null) {
			intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("userId", user.userId);
			intent.putExtra("nickName", user.nickName);
		} else {
			intent = new Intent(activity, LoginActivity.class);
		}
		activity.startActivity(intent);
	}
}
