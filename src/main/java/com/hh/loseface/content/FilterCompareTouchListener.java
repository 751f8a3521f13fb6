package com.hh.loseface.content;

import android.view.MotionEvent;
import android.view.View;

/**
 * 
 * 类描述：滤镜控件 对比原图
 */
class FilterCompareTouchListener implements View.OnTouchListener {
	final ImageFilterView filterView;

	FilterCompareTouchListener(ImageFilterView imageFilterView) {
		this.filterView = imageFilterView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Press reports true; lift, or a cancel (a parent took the touch), reports false. Any other
		// action, such as MOVE, reports nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			filterView.filterChangerListener.conparePressed(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			filterView.filterChangerListener.conparePressed(false);
			break;
		}
		// Returning true consumes the gesture, so the view keeps receiving the UP that follows
		// DOWN.
		return true;
	}
}
