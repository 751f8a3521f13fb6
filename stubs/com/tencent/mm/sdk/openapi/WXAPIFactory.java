// Stands in for the WeChat SDK's WXAPIFactory and the WeChat app's pay step (payment stand-in: unpaid unless a test set paid).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import app.common.AppPrefs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * sendReq(PayReq) answers through com.rongc.shxj.wxapi.WXPayEntryActivity (the response rides in
 * the intent; handleIntent gives it to onResp): errCode -2 (cancelled) unless a test set paid;
 * then, as WeChat notifies the merchant, the prepayId is POSTed to the backend's payNotify (the app's server
 * setting: a PayReq carries no address) and the answer is errCode 0, or -1 with the error's message when the
 * POST fails.
 */
public class WXAPIFactory {
	/** Test hook: whether the user pays. */
	public static volatile boolean paid;

	static final String ENTRY_ACTIVITY = "com.rongc.shxj.wxapi.WXPayEntryActivity";
	static final String EXTRA_TYPE = "wx_resp_type";
	static final String EXTRA_ERR_CODE = "wx_resp_errcode";
	static final String EXTRA_ERR_STR = "wx_resp_errstr";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {
		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			final PayReq payReq = (PayReq) req;
			if (!paid) {
				answer(payReq, BaseResp.ErrCode.ERR_USER_CANCEL, null);
				return true;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					int errCode = BaseResp.ErrCode.ERR_OK;
					String errStr = null;
					try {
						post(AppPrefs.getServerUrl() + "payNotify", payReq.prepayId);
					} catch (IOException e) {
						errCode = BaseResp.ErrCode.ERR_COMM;
						errStr = e.getMessage();
					}
					final int code = errCode;
					final String str = errStr;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							answer(payReq, code, str);
						}
					});
				}
			}, "WXPay").start();
			return true;
		}

		private void answer(BaseReq req, int errCode, String errStr) {
			Intent intent = new Intent().setClassName(context, ENTRY_ACTIVITY);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_ERR_STR, errStr);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), intent.getIntExtra(EXTRA_ERR_CODE, 0),
					intent.getStringExtra(EXTRA_ERR_STR)));
			return true;
		}
	}

	static void post(String url, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(String.valueOf(body).getBytes("UTF-8"));
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			conn.disconnect();
		}
	}
}
