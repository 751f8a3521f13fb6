/*
 * Opens SearchActivity with the tapped label's name as the searchKey extra, started from the label
 * view's context. The label is fixed when the adapter binds the row, and each bind creates a new
 * listener.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.SearchActivity;

import entity.LabelEntity2;

/**
 * 
 * 类描述：跳转搜索界面
 */
class LabelSearchClickListener implements View.OnClickListener {
	private final LabelEntity2 labelEntity;
	final LabelAdapter labelAdapter;

	LabelSearchClickListener(LabelAdapter labelAdapter, LabelEntity2 labelEntity) {
		this.labelAdapter = labelAdapter;
		this.labelEntity = labelEntity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(labelAdapter.labelView.mContext, SearchActivity.class);
		intent.putExtra("searchKey", labelEntity.labelName);
		labelAdapter.labelView.mContext.startActivity(intent);
	}
}
