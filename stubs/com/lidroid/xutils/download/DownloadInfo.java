// Stands in for the download entry of xUtils' download list: one download and its progress.
package com.lidroid.xutils.download;

public class DownloadInfo {
	private final long id;
	long progress;
	long fileLength = -1;
	Thread handler; // the running download; null once it has finished

	DownloadInfo(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public Thread getHandler() {
		return handler;
	}

	public long getProgress() {
		return progress;
	}

	public long getFileLength() {
		return fileLength;
	}
}
