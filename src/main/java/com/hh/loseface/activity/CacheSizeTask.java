/*
 * One Runnable runs twice. On a worker thread, where size is still null, it sums both directories
 * and posts itself to the UI thread; there it finds size set and shows it.
 */
package com.hh.loseface.activity;

import java.io.File;

/**
 * 在线程池里算两个缓存目录的总大小，再回到主线程显示。
 */
class CacheSizeTask implements Runnable {
	final SettingActivity activity;
	private final File cacheDir, imageCacheDir;
	private String size;

	CacheSizeTask(SettingActivity activity, File cacheDir, File imageCacheDir) {
		this.activity = activity;
		this.cacheDir = cacheDir;
		this.imageCacheDir = imageCacheDir;
	}

	@Override
	public void run() {
		if (size == null) {
			long bytes = dirSize(cacheDir) + dirSize(imageCacheDir);
			// Example: 1572864 bytes gives 1.5MB, and 500000 bytes gives 488KB.
			size = bytes >= 1024 * 1024 ? String.format("%.1fMB", bytes / 1024f / 1024f) : (bytes / 1024) + "KB";
			activity.runOnUiThread(this);
		} else {
			activity.cacheSize = size;
			activity.tv_cache_size.setText(size);
		}
	}

	static long dirSize(File dir) {
		long size = 0;
		// A null directory or an unreadable listing counts as 0.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? dirSize(file) : file.length();
			}
		}
		return size;
	}
}
