/*
 * Handles its own buttons. The first starts FeedbackActivity and leaves the dialog open. The
 * second dismisses the dialog, opens the app market through MarketUtils and stores a flag with
 * AppPrefs.setComment(true).
 */
package com.hh.loseface.widget;

import android.app.Activity;
import android.content.Intent;

import com.hh.loseface.activity.FeedbackActivity;
import com.hh.loseface.base.TwoButtonDialog;

import app.common.AppPrefs;
import listener.ButtonClickListener;
import util.MarketUtils;

/**
 * 分享后邀请评价：左键去意见反馈（反馈成功回来后由页面关掉对话框），右键去应用市场好评。
 */
public class ShareFeedbackDialog extends TwoButtonDialog implements ButtonClickListener {
	private final Activity activity;

	public ShareFeedbackDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		init("分享成功", "喜欢小X秀吗？给我们一个好评，或者说说哪里还不够好吧", "吐槽一下", "去好评");
		setOnCheckedListener(this);
	}

	@Override
	public void firstBtnClicked() {
		// The dialog is not dismissed here, so it is still showing when the user comes back.
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}

	@Override
	public void secondBtnClicked() {
		dismiss();
		MarketUtils.openAppMarket(activity);
		AppPrefs.setComment(true);
	}
}
