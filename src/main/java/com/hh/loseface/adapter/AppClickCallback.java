/*
 * Handles answer 1029 for a clicked app: it toasts the app's name and starts downloading
 * entity.url with the clicked view's context.
 */
package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.io.IOException;

import app.update.ApkUpdateManager;
import entity.AppEntity;
import util.ToastUtil;

/**
 * 推荐应用点击上报的结果：拿到下载地址后开始下载安装包。
 */
class AppClickCallback extends Handler {
	final AppClickListener listener;
	/**
	 * Only its context is used, for the download.
	 */
	private final View view;

	AppClickCallback(AppClickListener listener, View view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1029:
			AppEntity entity = (AppEntity) msg.obj;
			try {
				ToastUtil.showShort("开始下载" + entity.name);
				ApkUpdateManager.getInstance().downApk(entity.url, view.getContext());
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
