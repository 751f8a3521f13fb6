/*
 * Follows a label when its add icon is tapped. If the user's info is loaded and its followed
 * labels already contain this name, only a toast is shown. Otherwise an add request is sent, and
 * its result goes to the label view's handler.
 */
package com.hh.loseface.content;

import android.view.View;

import entity.LabelEntity2;
import request.RequestManager;
import util.ToastUtil;

/**
 * 
 * 类描述：添加标签点击事件
 */
class LabelAddClickListener implements View.OnClickListener {
	private final LabelEntity2 labelEntity;
	final LabelAdapter labelAdapter;

	LabelAddClickListener(LabelAdapter labelAdapter, LabelEntity2 labelEntity) {
		this.labelAdapter = labelAdapter;
		this.labelEntity = labelEntity;
	}

	@Override
	public void onClick(View v) {
		if (labelAdapter.labelView.userOtherInfoEntity != null
				&& labelAdapter.labelView.userOtherInfoEntity.attentionLabel
						.contains(labelEntity.labelName)) {
			ToastUtil.showShort("你已关注过该标签");
		} else {
			RequestManager.requestAddLaber(labelAdapter.labelView.handler, labelEntity.labelName);
		}
	}
}
