/*
 * Opens SearchActivity with the clicked view's text as the searchKey extra. The clicked view must
 * be a TextView, and one listener can serve many label texts because the text comes from whichever
 * view was clicked.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hh.loseface.activity.SearchActivity;

/**
 * 
 * 类描述：标签文字点击跳转
 */
class LabelTextClickListener implements View.OnClickListener {

	final LabelShowView labelView;

	LabelTextClickListener(LabelShowView labelView) {
		this.labelView = labelView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(labelView.mContext, SearchActivity.class);
		intent.putExtra("searchKey", ((TextView) v).getText().toString());
		labelView.mContext.startActivity(intent);
	}
}
