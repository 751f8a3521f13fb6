// Stands in for the download service of xUtils' download sample: holds the app's one download list.
package com.lidroid.xutils.download;

import android.content.Context;

public class DownloadService {
	private static DownloadManager downloadManager;

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager();
		}
		return downloadManager;
	}
}
