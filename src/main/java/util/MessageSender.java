/*
 * Sends a pooled Message with a what code and an optional object to a handler; the two-argument
 * form passes a null object.
 */
package util;

import android.os.Handler;
import android.os.Message;

/** 向 Handler 发送消息 */
public class MessageSender {

	public static void sendMessage(Handler handler, int what) {
		sendMessage(handler, what, null);
	}

	public static void sendMessage(Handler handler, int what, Object obj) {
		Message.obtain(handler, what, obj).sendToTarget();
	}
}
