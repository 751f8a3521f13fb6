/*
 * Downloads an APK into the download directory and drives one progress notification until the
 * installer opens. downApk records the context and the target path, then starts the transfer with
 * an ApkDownloadCallback. That callback builds notifyMgr, views and notifi, then calls showNotify
 * and finishNotify. These fields and APK_PATH are state shared through one download, held by a
 * single lazily created instance.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import app.common.StorageUtils;

import com.lidroid.xutils.HttpUtils;

import com.rongc.shxj.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * @ClassName: ApkUpdateManager
 * @Description: apk更新管理类
 * 
 */
public class ApkUpdateManager {
	private String APK_PATH;
	NotificationManager notifyMgr;
	RemoteViews views;
	Notification notifi;
	private Context context;
	private String notifyStr = null;
	private static ApkUpdateManager instance = null;

	/**
	 * A fixed id makes every notify call replace the same notification instead of adding another.
	 */
	private static final int notifyId = 22;

	private ApkUpdateManager() {
	}

	public static ApkUpdateManager getInstance() {
		if (instance == null) {
			instance = new ApkUpdateManager();
		}
		return instance;
	}

	/**
	 * 下载apk
	 * 
	 * @param url
	 */
	public void downApk(String url, Context context) throws IOException {
		this.context = context;
		APK_PATH = getApkPath(url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, APK_PATH, false, false, new ApkDownloadCallback(this, context));
	}

	/**
	 * notification下载显示
	 * 
	 * @param curr
	 * @param total
	 */
	final void showNotify(long curr, long total) {
		// Gives the percent of bytes received: 3,000,000 of 12,000,000 yields 25, and a total of 0
		// or less yields 0 instead of dividing by zero.
		long progress = total > 0 ? curr * 100 / total : 0;
		notifyStr = "已下载：" + progress + "%";
		views.setTextColor(R.id.tv_show, Color.GREEN);
		if (notifyStr != null) {
			views.setTextViewText(R.id.tv_show, notifyStr);
		}
		if (curr != 0) {
			// The cast binds before the division, so both values are scaled to thousands of bytes:
			// a total of 12,000,000 and a current of 3,000,000 become 12000 and 3000.
			views.setProgressBar(R.id.bar_show, (int) total / 1000, (int) curr / 1000, false);
		}
		notifyMgr.notify(notifyId, notifi);
	}

	/**
	 * notification下载完成
	 */
	public void finishNotify() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + APK_PATH), "application/vnd.android.package-archive");
		PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
		notifi.contentIntent = pi;
		views.setTextViewText(R.id.tv_show, "点击更新");
		views.setViewVisibility(R.id.bar_show, View.GONE);
		notifyMgr.notify(notifyId, notifi);
		context.startActivity(intent);
	}

	/**
	 * 获取apk下载路径
	 * 
	 * @param url
	 * @throws IOException
	 */
	private String getApkPath(String url) throws IOException {
		String path = "";
		try {
			URL u = new URL(url);

			// getFile keeps the path with any query, and the substring from the last slash keeps
			// that slash, so a path of /dl/app.apk gives DIR_DOWNLOAD plus /app.apk.
			String fn = u.getFile();
			// 取下载地址文件名
			path = StorageUtils.DIR_DOWNLOAD + fn.substring(fn.lastIndexOf("/"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return path;
	}

}
