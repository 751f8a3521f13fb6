// Stands in for Alipay's PayTask (payment stand-in: answers unpaid unless a test set paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * pay() answers "resultStatus={6001};memo={用户取消};result={}" unless a test set paid; then, as Alipay
 * notifies the merchant, it POSTs the order info (text/plain) to the order's notify_url (when it has one)
 * and answers "resultStatus={9000};memo={支付成功};result={}", or "resultStatus={6002};memo={网络连接出错};result={}"
 * when the POST fails. Call it off the main thread, as the code does.
 */
public class PayTask {
	/** Test hook: whether the user pays. */
	public static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (!paid) {
			return "resultStatus={6001};memo={用户取消};result={}";
		}
		int at = orderInfo.indexOf("notify_url=\"");
		if (at >= 0) {
			String notifyUrl = orderInfo.substring(at + 12, orderInfo.indexOf('"', at + 12));
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(notifyUrl).openConnection();
				try {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(orderInfo.getBytes("UTF-8"));
					}
					if (conn.getResponseCode() >= 300) {
						throw new IOException("HTTP " + conn.getResponseCode());
					}
				} finally {
					conn.disconnect();
				}
			} catch (IOException e) {
				return "resultStatus={6002};memo={网络连接出错};result={}";
			}
		}
		return "resultStatus={9000};memo={支付成功};result={}";
	}
}
