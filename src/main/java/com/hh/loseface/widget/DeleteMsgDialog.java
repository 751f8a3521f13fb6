/*
 * Confirm for deleting one message. Unlike the other confirms here, its first button is the delete
 * action and the second is cancel.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

import listener.ButtonClickListener;
import listener.ItemClickCallback;

/**
 * 删除消息确认：第 0 项"删除"交给 ItemClickCallback，"取消"关闭。构造即显示。
 */
public class DeleteMsgDialog extends TwoButtonDialog implements ButtonClickListener {

	private ItemClickCallback itemClickCallback;

	public DeleteMsgDialog(Context context) {
		super(context);
		init("删除消息", "确定删除这条消息吗？", "删除", "取消");
		setOnCheckedListener(this);
	}

	public void setOnItemClickListener(ItemClickCallback callback) {
		itemClickCallback = callback;
	}

	/**
	 * With a callback set, the dialog stays open and closing it is the callback's job. The
	 * position passed is always 0 and the view is null.
	 */
	@Override
	public void firstBtnClicked() {
		if (itemClickCallback != null) {
			itemClickCallback.onItemClick(null, 0);
		} else {
			dismiss();
		}
	}

	@Override
	public void secondBtnClicked() {
		dismiss();
	}
}
