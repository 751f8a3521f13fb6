/*
 * One-button notice with fixed text; setCancelable(false) keeps the back key and outside taps from
 * closing it.
 */
package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.TwoButtonDialog;

/**
 * 反馈提交成功的提示，一个按钮；按钮动作由 setOnCheckedListener 给出。构造即显示。
 */
public class FeedbackDialog extends TwoButtonDialog {

	public FeedbackDialog(Activity activity) {
		super(activity);
		init(0, 0, 0);
		init("提交成功", "感谢您的反馈，我们会尽快处理", "确定", "");
		setCancelable(false);
	}
}
