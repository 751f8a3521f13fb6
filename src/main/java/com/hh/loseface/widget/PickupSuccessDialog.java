/*
 * One-button success notice that cannot be cancelled; confirming dismisses it and finishes the
 * activity it was built with. Subclasses reuse it through the protected constructor with other
 * texts.
 */
package com.hh.loseface.widget;

import android.app.Activity;

import com.hh.loseface.base.TwoButtonDialog;

import listener.ButtonClickListener;

/**
 * 提现申请成功的提示，一个按钮，确定后回到钱包。构造即显示。
 */
public class PickupSuccessDialog extends TwoButtonDialog implements ButtonClickListener {
	private final Activity activity;

	public PickupSuccessDialog(Activity activity) {
		this(activity, "提现申请成功", "提现金额将在1-3个工作日内到账您的支付宝");
	}

	/** 其他一个按钮的成功提示（如约稿提交）只换标题和说明。 */
	protected PickupSuccessDialog(Activity activity, String title, String desc) {
		super(activity);
		this.activity = activity;
		init(0, 0, 0);
		init(title, desc, "确定", "");
		setCancelable(false);
		setOnCheckedListener(this);
	}

	/**
	 * Finishing the activity closes the page that opened the notice.
	 */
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
