/*
 * Shows unread notification counts from a count result in three badges of NotifyListView: praise,
 * discussed and system. A badge becomes visible only when its count is above zero, and a count
 * above 99 shows as 99+. A red point event is posted when the three counts sum above zero.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import entity.NotifyCountEntity;
import event.CircleEventPoster;

/**
 * 类描述：通知数量显示
 */
class NotifyCountHandler extends Handler {
	final NotifyListView notifyList;

	NotifyCountHandler(NotifyListView notifyList) {
		this.notifyList = notifyList;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1135:
			NotifyCountEntity entity = (NotifyCountEntity) msg.obj;

			// A zero count leaves the badge as it was; nothing in this handler hides a badge.
			if (entity.zCount > 0) {
				notifyList.tv_praise_num.setVisibility(View.VISIBLE);
				if (entity.zCount > 99) {
					notifyList.tv_praise_num.setText("99+");
				} else {
					notifyList.tv_praise_num.setText(String.valueOf(entity.zCount));
				}
			}

			if (entity.dCount > 0) {
				notifyList.tv_discussed_num.setVisibility(View.VISIBLE);
				if (entity.dCount > 99) {
					notifyList.tv_discussed_num.setText("99+");
				} else {
					notifyList.tv_discussed_num.setText(String.valueOf(entity.dCount));
				}
			}

			if (entity.sysCount > 0) {
				notifyList.tv_system_num.setVisibility(View.VISIBLE);
				if (entity.sysCount > 99) {
					notifyList.tv_system_num.setText("99+");
				} else {
					notifyList.tv_system_num.setText(String.valueOf(entity.sysCount));
				}
			}

			// Example: counts 0, 2 and 1 sum to 3, so the red point is posted; when all are zero,
			// nothing is posted.
			int total = entity.zCount + entity.dCount;
			if (total + entity.sysCount > 0) {
				CircleEventPoster.postNotifyRedPoint(true);
			}

			break;
		}
	}
}
