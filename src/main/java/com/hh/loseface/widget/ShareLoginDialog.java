/*
 * Two-button prompt with fixed text; setOnclickListener just forwards to setOnCheckedListener,
 * which receives both button callbacks.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

import listener.ButtonClickListener;

/**
 * 发布前的登录提示：左键取消，右键去登录。
 */
public class ShareLoginDialog extends TwoButtonDialog {

	public ShareLoginDialog(Context context) {
		super(context);
		init("提示", "登录后才能发布作品哦", "取消", "去登录");
	}

	public void setOnclickListener(ButtonClickListener listener) {
		setOnCheckedListener(listener);
	}
}
