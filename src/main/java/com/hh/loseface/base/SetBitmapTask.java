/*
 * Runnable that sets the image view to the bitmap decoded from the activity's lastPhotoPath with
 * the given options. The path is read when run executes, not when the task is built.
 */
package com.hh.loseface.base;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 在 UI 线程按 options 解码最近一张照片并显示。
 */
class SetBitmapTask implements Runnable {

	private final LastPhotoLoadTask task;
	private final BitmapFactory.Options options;
	private final ImageView imageView;

	SetBitmapTask(LastPhotoLoadTask task, BitmapFactory.Options options, ImageView imageView) {
		this.task = task;
		this.options = options;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		imageView.setImageBitmap(BitmapFactory.decodeFile(task.activity.lastPhotoPath, options));
	}
}
