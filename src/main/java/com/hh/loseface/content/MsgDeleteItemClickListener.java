/*
 * Acts on a choice in the delete dialog for one row of the notify message list. Only choice 0 does
 * anything. A system message is deleted from local storage, and any other message through a server
 * request. In both cases the row is removed at the stored index, the adapter is refreshed, and the
 * dialog is dismissed.
 */
package com.hh.loseface.content;

import android.view.View;

import listener.ItemClickCallback;
import app.common.AppConstants;
import app.common.DataStore;
import entity.MessageEntity;
import request.RequestManager;

import com.hh.loseface.widget.DeleteMsgDialog;

/**
 * 类描述：删除消息对话框点击事件
 */
class MsgDeleteItemClickListener implements ItemClickCallback {
	private final MessageEntity messageEntity;
	private final int position;
	private final DeleteMsgDialog deleteMsgDialog;
	final NotifyMsgListView msgList;

	MsgDeleteItemClickListener(NotifyMsgListView msgList, MessageEntity messageEntity, int position,
			DeleteMsgDialog deleteMsgDialog) {
		this.msgList = msgList;
		this.messageEntity = messageEntity;
		this.position = position;
		this.deleteMsgDialog = deleteMsgDialog;
	}

	@Override
	public void onItemClick(View v, int position) {
		// The parameter position is the dialog choice and hides the field; the row index is
		// this.position.
		switch (position) {
		case 0:
			// 系统消息只在本地删除
			if (messageEntity.type.equals(String.valueOf(AppConstants.ProductEvent.system_push))) {
				DataStore.deleteSystemMsg();
				// Removal is by index, so the list must not have changed since the dialog was
				// opened for this row.
				msgList.messageList.remove(this.position);
			} else {
				RequestManager.requestMessageDel(msgList.handler, messageEntity.messageId);
				msgList.messageList.remove(this.position);
			}
			msgList.messageAdapter.notifyDataSetChanged();
			deleteMsgDialog.dismiss();
			break;
		}
	}
}
