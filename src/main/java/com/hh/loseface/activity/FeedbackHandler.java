/*
 * Turns feedback-submission results posted to it into UI: success records the submitted flag in
 * preferences and opens a dialog, while failure shows a short toast; any other message code is
 * ignored.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AppPrefs;
import util.ToastUtil;

import com.hh.loseface.widget.FeedbackDialog;
import com.rongc.shxj.R;

class FeedbackHandler extends Handler {
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 帮助反馈留言成功
		case 1019:
			AppPrefs.setFeedBackState(true);
			FeedbackDialog feedbackDialog = new FeedbackDialog(activity);
			// The listener is given the dialog itself so that either button can dismiss it before
			// the activity is finished.
			feedbackDialog.setOnCheckedListener(new FeedbackDialogListener(this, feedbackDialog));
			break;
		// 帮助反馈留言失败
		case 1020:
			ToastUtil.showShort(R.string.handFailure);
			break;
		}
	}
}
