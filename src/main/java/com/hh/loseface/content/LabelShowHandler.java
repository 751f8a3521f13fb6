/*
 * Applies request results to LabelShowView. A label list result marks the view as loaded, keeps
 * the raw list, and rebuilds the shown list from it. A user info result stores the info, redraws
 * the followed labels layout, tells the optional message listener, and rebuilds the shown list
 * using the followed labels. Both rebuilds clear labelList first and then refresh the adapter.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import entity.LabelEntity2;
import entity.UserOtherInfoEntity;

/**
 * 类描述：标签数据请求结果处理
 */
class LabelShowHandler extends Handler {
	final LabelShowView labelView;

	LabelShowHandler(LabelShowView userLabelView) {
		this.labelView = userLabelView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1096:
			labelView.hasInited = true;
			// The unfiltered list is kept so that a later user info result can rebuild the shown
			// list from it.
			labelView.originLabelList = (List<LabelEntity2>) msg.obj;
			labelView.labelList.clear();
			// Without user info (init allows null) no label is left out.
			labelView.labelList.addAll(labelView.initLabelList(labelView.originLabelList,
					labelView.userOtherInfoEntity == null ? null : labelView.userOtherInfoEntity.getAttentionLabels()));
			labelView.labelSHowAdapter.notifyDataSetChanged();
			break;
		case 1098:

			labelView.userOtherInfoEntity = (UserOtherInfoEntity) msg.obj;
			labelView.initAttentionLabel(labelView.userOtherInfoEntity, labelView.user_labelLayout);

			// The listener is optional, and it is called only when the received info is non-null.
			if (labelView.msgChangedListener != null && labelView.userOtherInfoEntity != null) {
				labelView.msgChangedListener.msgChanged(labelView.userOtherInfoEntity);
			}

			labelView.labelList.clear();
			labelView.labelList.addAll(labelView.initLabelList(labelView.originLabelList,
					labelView.userOtherInfoEntity.getAttentionLabels()));
			labelView.labelSHowAdapter.notifyDataSetChanged();

			break;
		}
	}
}
