// Stands in for the download manager of xUtils' download sample: an in-memory list of downloads.
package com.lidroid.xutils.download;

import com.lidroid.xutils.exception.HttpException;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
	/**
	 * Unlike the xUtils sample's manager, which saves each download to its database and reloads
	 * them when created, this list lives only in memory and starts empty.
	 */
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();

	public synchronized int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	public synchronized DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/** Starts downloading url to target (resuming a partial file) and lists it under id. */
	public synchronized DownloadInfo addNewDownload(long id, String url, String target,
			final RequestCallBack<File> callback) {
		final DownloadInfo info = new DownloadInfo(id);
		downloadInfoList.add(info);
		info.handler = new HttpUtils().download(url, target, true, false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				callback.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				info.fileLength = total;
				info.progress = current;
				callback.onLoading(total, current, isUploading);
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				info.handler = null;
				callback.onSuccess(responseInfo);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				info.handler = null;
				callback.onFailure(error, msg);
			}
		});
		return info;
	}
}
