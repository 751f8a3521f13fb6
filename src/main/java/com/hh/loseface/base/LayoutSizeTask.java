/*
 * Posted by BaseActivity.getPreviewlayoutWH, it turns the view's size into a 3:4 box that it
 * stores on the activity and passes to the callback.
 */
package com.hh.loseface.base;

import android.view.View;

class LayoutSizeTask implements Runnable {
	private final View view;
	private final BaseActivity.SizeCallback callback;

    final BaseActivity activity;

	LayoutSizeTask(BaseActivity baseActivity, View view,
                   BaseActivity.SizeCallback callback) {
		this.activity = baseActivity;
		this.view = view;
		this.callback = callback;
	}

	/**
	 * The view's height goes in as the w argument and its width as h: a 1080x1920 view gives a
	 * ratio of 1.78, so the height is 4*1080/3 = 1440 and the width is 1080.
	 */
	public void run() {
		// 当前布局的大小
		activity.layoutHeight = activity.getHeight(view.getHeight(),
                view.getWidth());
		activity.layoutWidth = activity.getWidth(view.getHeight(),
                view.getWidth());

		// 返回布局的大小
		callback.getWH(activity.layoutWidth, activity.layoutHeight);
	}
}
