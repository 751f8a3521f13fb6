package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.TwoButtonDialog;

import listener.ButtonClickListener;

/**
 * 约稿需求提交成功的提示，一个按钮，确定后关闭约稿页。构造即显示。
 */
public class ProductRequireDialog extends TwoButtonDialog implements ButtonClickListener {
	private final Activity activity;

	public ProductRequireDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		init(0, 0, 0);
		init("提交成功", "画师收到您的需求后会尽快与您联系", "确定", "");
		setCancelable(false);
		setOnCheckedListener(this);
	}

	@Override
	public void firstBtnClicked() {
		dismiss();
		activity.finish();
	}

	@Override
	public void secondBtnClicked() {
		dismiss();
	}
}
