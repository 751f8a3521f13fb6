/*
 * Handles the version check for SettingActivity. Both cases first delete any .apk files left in
 * the download folder. Then 1015 opens an ApkUpdateDialog with the returned UpdateEntity, and 1016
 * reports that the app is up to date.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.widget.ApkUpdateDialog;

import java.io.File;

import app.common.StorageUtils;
import entity.UpdateEntity;
import util.ToastUtil;

/**
 * 检查更新的结果：有新版本弹更新框，否则提示已是最新版本。
 */
class SettingHandler extends Handler {
	final SettingActivity activity;

	SettingHandler(SettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1015:
			StorageUtils.deleteDownLoadApk(new File(StorageUtils.DIR_DOWNLOAD), ".apk");
			new ApkUpdateDialog(activity, (UpdateEntity) msg.obj);
			break;
		case 1016:
			StorageUtils.deleteDownLoadApk(new File(StorageUtils.DIR_DOWNLOAD), ".apk");
			ToastUtil.showShort("已是最新版本");
			break;
		}
	}
}
