/*
 * Registers a MySMSMonitor for incoming SMS broadcasts on the given context and forwards messages
 * to a listener. removeReceiver unregisters it from the same context.
 */
package app.common;

import android.content.Context;
import android.content.IntentFilter;

import listener.SmsListener;

import com.hh.loseface.receiver.MySMSMonitor;

/**
 * 类描述：短信服务、监听短信 api调用类，返回短信内容
 * 
 * */
public class SmsReceiverManager {

	private final static String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	private MySMSMonitor receiver;
	private Context context;

	/**
	 * 方法功能描述：开始接收短信、并监听,
	 * 
	 * @param context
	 *            上下文环境
	 * @param listener
	 *            短信回调接口
	 * */
	public void setOnMsgReceiverListener(Context context, SmsListener listener) {
		this.context = context;
		// Each call replaces the receiver field, so removeReceiver reaches only the latest one.
		receiver = new MySMSMonitor();
		IntentFilter filter = new IntentFilter(ACTION);
		this.context.registerReceiver(receiver, filter);
		receiver.setOnMsgReceiverListener(listener);
	}

	// 取消短信监听服务
	public void removeReceiver() {
		// Must follow setOnMsgReceiverListener, which is where context and receiver are set.
		this.context.unregisterReceiver(receiver);
	}
}
