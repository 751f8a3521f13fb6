/*
 * The first button only closes the dialog. The second empties both disk caches, shows 0KB in the
 * same format CacheSizeTask uses, and closes it.
 */
package com.hh.loseface.activity;

import com.hh.loseface.widget.CacheClearDialog;

import java.io.File;

import cache.DiskCacheHelper;
import listener.ButtonClickListener;
import util.ToastUtil;

/**
 * 清除缓存框："清除"删掉缓存目录和图片磁盘缓存，缓存大小归零。
 */
class CacheClearListener implements ButtonClickListener {
	final SettingActivity activity;
	private final CacheClearDialog dialog;

	CacheClearListener(SettingActivity activity, CacheClearDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void firstBtnClicked() {
		dialog.dismiss();
	}

	@Override
	public void secondBtnClicked() {
		// Passing null selects the default "data" directory and may replace the shared
		// DiskCacheHelper; the directory itself is kept and only its contents are deleted.
		deleteFiles(new File(DiskCacheHelper.getInstance(activity, null).getDiskCachePath()));
		activity.imageLoader.clearDiskCache();
		activity.cacheSize = "0KB";
		activity.tv_cache_size.setText(activity.cacheSize);
		ToastUtil.showShort("缓存已清除");
		dialog.dismiss();
	}

	private static void deleteFiles(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					// Children go first because File.delete fails on a directory that still has
					// entries.
					deleteFiles(file);
				}
				file.delete();
			}
		}
	}
}
