/*
 * When the feedback screen's popup closes, this sets the triangle image back to its
 * downward-pointing drawable so the indicator matches the closed state.
 */
package com.hh.loseface.activity;

import android.widget.PopupWindow;

import com.rongc.shxj.R;

class FeedbackPopupDismissListener implements PopupWindow.OnDismissListener {

	final FeedbackActivity activity;

	FeedbackPopupDismissListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void onDismiss() {
		activity.tv_triangle_btn.setImageResource(R.drawable.triangle_down);
	}
}
