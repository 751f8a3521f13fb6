/*
 * Shows short toasts through the application context from AppConfig, so callers need no Activity;
 * the error form appends a non-empty string payload after a full-width colon.
 */
package util;

import android.os.Message;
import android.widget.Toast;

import com.hh.loseface.AppConfig;

public class ToastUtil {

	public static void showShort(String text) {
		Toast.makeText(AppConfig.getApplication(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(int resId) {
		Toast.makeText(AppConfig.getApplication(), resId, Toast.LENGTH_SHORT).show();
	}

	/** 显示 text，msg.obj 带有服务器错误信息时一并显示 */
	public static void showShortError(String text, Message msg) {
		// E.g. "Login failed" with obj "wrong password" shows "Login failed：wrong password".
		if (msg != null && msg.obj instanceof String && !StringUtil.isEmpty((String) msg.obj)) {
			text = text + "：" + msg.obj;
		}
		showShort(text);
	}
}
