/*
 * Handles the start reply for the take-photo screen. It stores the client id and shows the red dot
 * when the server's classify or theme count is greater than the count saved in preferences.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.common.AppPrefs;
import entity.StartEntity;

class MainTakePhotoHandler extends Handler {

	final MainTakePhotoActivity activity;

	MainTakePhotoHandler(MainTakePhotoActivity mainTakePhotoActivity) {
		activity = mainTakePhotoActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// ////////start//////////
		case 1001:
			activity.startEntity = (StartEntity) msg.obj;
			AppPrefs.setClientId(activity.startEntity.clientId);
			// For example, a server themeNum of 5 against a stored 4 shows the dot even if the
			// classify counts are equal; equal or lower counts on both hide it with GONE.
			if (activity.startEntity.classifyNum > AppPrefs.getClassifyNum() || activity.startEntity.themeNum > AppPrefs.getThemeNum()) {
				activity.red_point.setVisibility(View.VISIBLE);
			} else {
				activity.red_point.setVisibility(View.GONE);
			}
			break;
		}
	}
}
