/*
 * Keeps the message screen's tab radio buttons in step with its pager, and clears the circle red
 * dot whenever page 1 is shown.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import event.CircleEventPoster;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MessageActivity activity;

	MessagePageChangeListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Radio buttons sit at every second child of the group, so page p maps to child p*2; for
	 * example, page 1 checks child 2. The cast requires those even children to be RadioButtons.
	 */
	@Override
	public void onPageSelected(int position) {
		((RadioButton) activity.tab_radioGroup.getChildAt(position * 2)).setChecked(true);// 设置tabs点中状态
		if (position == 1) {
			CircleEventPoster.postNotifyRedPoint(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
