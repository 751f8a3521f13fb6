/*
 * Switches PsProductActivity's input bar between the more button and the send button as the text
 * changes.
 */
package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框为空时显示加号，有字时显示发送
 */
class DiscussEditWatcher implements TextWatcher {
	final PsProductActivity activity;

	DiscussEditWatcher(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The more button shows only when the text is empty and the user is commenting on the
		// work. While replying (discussProduct false), send stays visible even on empty text.
		if (TextUtils.isEmpty(s) && activity.discussProduct) {
			activity.btnMore.setVisibility(View.VISIBLE);
			activity.btn_send_discuss.setVisibility(View.GONE);
		} else {
			activity.btnMore.setVisibility(View.GONE);
			activity.btn_send_discuss.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
