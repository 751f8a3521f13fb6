/*
 * Fills the two-button dialog from UpdateEntity's versionName and content and listens to its own
 * buttons. The first button only dismisses. The second shows a toast, asks ApkUpdateManager to
 * download the entity's url, and dismisses whether or not that call throws IOException.
 */
package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.TwoButtonDialog;

import java.io.IOException;

import app.update.ApkUpdateManager;
import entity.UpdateEntity;
import listener.ButtonClickListener;
import util.ToastUtil;

/**
 * 发现新版本：显示版本号和更新说明，"立即更新"下载安装包（通知栏显示进度）。构造即显示。
 */
public class ApkUpdateDialog extends TwoButtonDialog implements ButtonClickListener {

	private final UpdateEntity updateEntity;

	public ApkUpdateDialog(Activity activity, UpdateEntity updateEntity) {
		super(activity);
		this.updateEntity = updateEntity;
		init("发现新版本 v" + updateEntity.versionName, updateEntity.content, "以后再说", "立即更新");
		setOnCheckedListener(this);
	}

	@Override
	public void firstBtnClicked() {
		dismiss();
	}

	@Override
	public void secondBtnClicked() {
		try {
			ToastUtil.showShort("开始下载");
			ApkUpdateManager.getInstance().downApk(updateEntity.url, getContext());
		} catch (IOException e) {
			// A failed download start is only printed; the user has already seen the "开始下载" toast.
			e.printStackTrace();
		}
		dismiss();
	}
}
