/*
 * Finds the last photo path off the UI thread for BaseActivity.setLastPhotoPath and stores it on
 * the activity. It then reads only the image bounds to compute a sample size and posts
 * SetBitmapTask to the UI thread with the prepared options and target view. Any exception ends the
 * run without posting anything.
 */
package com.hh.loseface.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.common.ImageUtils;
import util.StringUtil;

import com.hh.loseface.AppConfig;

import java.io.File;

class LastPhotoLoadTask implements Runnable {

	private final Context context;
	private final ImageView imageView;

    final BaseActivity activity;

	LastPhotoLoadTask(BaseActivity baseActivity, Context context,
                      ImageView imageView) {
		this.activity = baseActivity;
		this.context = context;
		this.imageView = imageView;
	}

	public void run() {
		try {

			// Stored before any check, so once a path is found, later setLastPhotoPath calls
			// decode it directly.
			activity.lastPhotoPath = ImageUtils.getLastImagePath(context);
			if (!StringUtil.isEmpty(activity.lastPhotoPath)) {
				File file = new File(activity.lastPhotoPath);
				if (file.exists()) {

					BitmapFactory.Options options = new BitmapFactory.Options();
					// 只进行大小判断
					options.inJustDecodeBounds = true;
					// 调用此方法得到options得到图片大小
					BitmapFactory.decodeFile(activity.lastPhotoPath, options);
					// The target is a fifth of the screen width, using integer division: 3000 px
					// on a 1080 px screen gives 3000 / 216 = 13.
					int sampleSize = options.outWidth
							/ (AppConfig.mScreenWidth / 5);
					// 超过指定大小,缩小为指定大小
					options.inJustDecodeBounds = false;
					options.inSampleSize = sampleSize;
					activity.runOnUiThread(new SetBitmapTask(this,options,imageView));
				}
			}
		} catch (Exception e) {

		}
	}
}
