package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.DataStore;

import com.rongc.shxj.R;

/**
 * 1007: the theme is liked; it is stored so and the title shows the liked icon.
 */
class ThemePhotoChoosedHandler extends Handler {
	final ThemePhotoChoosedActivity activity;

	ThemePhotoChoosedHandler(ThemePhotoChoosedActivity themePhotoChoosedActivity) {
		activity = themePhotoChoosedActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1007:
			activity.themeEntity.isLove = "1";
			DataStore.upDateTheme(activity.themeEntity);
			activity.initTitleBar(0, R.drawable.back_btn, R.drawable.like_click, 0, 0);
			break;
		}
	}
}
