/*
 * Switches the message pager to the page stored as the clicked tab's tag, so every tab must carry
 * an Integer tag.
 */
package com.hh.loseface.activity;

import android.view.View;

class MessageTabClickListener implements View.OnClickListener {

	final MessageActivity activity;

	MessageTabClickListener(MessageActivity messageActivity) {
		activity = messageActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

		activity.message_view_pager.setCurrentItem((Integer) v.getTag());// 设置view
	}
}
