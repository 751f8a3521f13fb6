package com.hh.loseface.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸列表时回到评论作品的状态并收起输入栏
 */
class ListTouchListener implements View.OnTouchListener {
	final PsProductActivity activity;

	ListTouchListener(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.discussProduct = true;
		activity.showEditLayout(false, false);
		// Not consumed: the list still scrolls and takes taps.
		return false;
	}
}
