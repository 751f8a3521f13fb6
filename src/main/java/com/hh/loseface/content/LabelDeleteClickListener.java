/*
 * Sends a delete request for the label named by the given TextView's current text, with the result
 * posted to the label view's handler. The text is read at click time, not when the listener is
 * built.
 */
package com.hh.loseface.content;

import android.view.View;
import android.widget.TextView;

import request.RequestManager;

/**
 * 
 * 类描述：删除标签
 */
class LabelDeleteClickListener implements View.OnClickListener {
	private final TextView textView;
	final LabelShowView labelView;

	LabelDeleteClickListener(LabelShowView labelView, TextView textView) {
		this.labelView = labelView;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		RequestManager.requestDeleteLaber(labelView.handler, textView.getText().toString());
	}
}
