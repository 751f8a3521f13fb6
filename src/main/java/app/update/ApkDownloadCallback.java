/*
 * Forwards xUtils download events to the notification owned by ApkUpdateManager. onStart builds
 * the notification and stores it in the manager's package-private fields. onLoading and onSuccess
 * pass progress and completion back to the manager, while onFailure only shows a short toast.
 * onStart has to run before the first onLoading, because showNotify uses the views and manager set
 * there.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lidroid.xutils.http.ResponseInfo;

import com.lidroid.xutils.http.callback.RequestCallBack;
import util.ToastUtil;

import com.lidroid.xutils.exception.HttpException;
import com.rongc.shxj.R;

import java.io.File;

/**
 * 
 * @ClassName: ApkDownloadCallback
 * @Description: apk下载回调
 * 
 */
class ApkDownloadCallback extends RequestCallBack<File> {

	private final ApkUpdateManager apkUpdateManager;
	private final Context context;

	ApkDownloadCallback(ApkUpdateManager apkUpdateManager, Context context) {
		this.apkUpdateManager = apkUpdateManager;
		this.context = context;
	}

	@Override
	public void onStart() {
		int icon = R.drawable.icon_loseface;
		CharSequence tickerText = "新消息";
		long when = System.currentTimeMillis();
		apkUpdateManager.notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		apkUpdateManager.views = new RemoteViews(context.getPackageName(), R.layout.notify_download_showitem);
		apkUpdateManager.notifi = new NotificationCompat.Builder(context).setSmallIcon(icon).setTicker(tickerText).setWhen(when)
				.setContent(apkUpdateManager.views).build();
		// Plain assignment replaces any flags the builder set, leaving only auto-cancel, so
		// tapping the notification dismisses it.
		apkUpdateManager.notifi.flags = Notification.FLAG_AUTO_CANCEL;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		apkUpdateManager.showNotify(current, total);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		apkUpdateManager.finishNotify();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtil.showShort("下载失败");
	}
}
