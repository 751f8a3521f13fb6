/*
 * Handles both buttons of the feedback dialog shown after a successful submission; either button
 * dismisses the dialog first and then finishes the activity held by the owning FeedbackHandler.
 */
package com.hh.loseface.activity;

import listener.ButtonClickListener;

import com.hh.loseface.widget.FeedbackDialog;

class FeedbackDialogListener implements ButtonClickListener {
	final FeedbackHandler handler;
	private final FeedbackDialog feedbackDialog;

	FeedbackDialogListener(FeedbackHandler feedbackHandler, FeedbackDialog feedbackDialog) {
		handler = feedbackHandler;
		this.feedbackDialog = feedbackDialog;
	}

	@Override
	public void firstBtnClicked() {
		feedbackDialog.dismiss();
		handler.activity.finish();
	}

	@Override
	public void secondBtnClicked() {
		feedbackDialog.dismiss();
		handler.activity.finish();
	}
}
