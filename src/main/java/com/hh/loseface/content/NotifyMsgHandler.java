/*
 * Applies message list request results to NotifyMsgListView. A non-empty page is appended, or
 * replaces the list when refreshing. A null or empty page shows a toast and turns load-more off. A
 * request failure steps the page counter back when loading more, and a delete failure shows an
 * error toast.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import app.common.AppConstants;
import app.common.DataStore;
import entity.MessageEntity;
import util.ToastUtil;

import java.util.List;

/**
 * 类描述：消息列表请求结果处理
 */
class NotifyMsgHandler extends Handler {

	final NotifyMsgListView msgList;

	NotifyMsgHandler(NotifyMsgListView notifyMsgListView) {
		this.msgList = notifyMsgListView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1086:

			List<MessageEntity> list = (List<MessageEntity>) msg.obj;
			if (list != null && list.size() > 0) {
				// A refresh replaces the list. For system messages, the stored system message goes
				// first.
				if (msgList.isRefresh) {
					msgList.messageList.clear();

					if (msgList.messageType == AppConstants.MessageType.system && DataStore.getSystemMessage() != null) {
						msgList.messageList.add(DataStore.getSystemMessage());
					}

					// A refresh that returns fewer than 18 items is treated as the only page, so
					// the load-more footer is hidden.
					if (list.size() < 18) {
						msgList.showFootLoadMore(false);
					}

				}
				msgList.messageList.addAll(list);
			} else {
				// The toast says there is no more data when loading more, and that there are no
				// messages otherwise.
				if (msgList.isLoadMore) {
					ToastUtil.showShort("没有更多数据了~");
				} else {
					ToastUtil.showShort("还没有任何消息");
				}
				msgList.showFootLoadMore(false);
				msgList.canLoadMore = false;
			}
			msgList.messageAdapter.notifyDataSetChanged();
			// This is set on both the data and the empty branch, after the adapter has been
			// refreshed.
			msgList.hasInited = true;
			break;

		case 1087:
			if (msgList.isLoadMore) {
				// Steps currentPage back by one, but only when the failed request was a load-more.
				msgList.currentPage--;
			}
			break;

		case 1089:
			ToastUtil.showShortError("删除失败", msg);
			break;
		}
	}
}
