/*
 * Routes request results to one list dialog. Message 1185 carries the list in obj, 1186 means
 * failure, and any other code is ignored.
 */
package com.hh.loseface.widget;

import android.os.Handler;
import android.os.Message;

import entity.PricePsEntity;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 求P列表（1185/1186）交给对话框
 */
class MyPsListHandler extends Handler {
	final MyPsListDialog dialog;

	MyPsListHandler(MyPsListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1185:
			List<PricePsEntity> list = (List<PricePsEntity>) msg.obj;
			// Rows are cleared before onLoaded and a null list becomes an empty one, so subclasses
			// never see null.
			dialog.names.clear();
			dialog.onLoaded(list != null ? list : new ArrayList<PricePsEntity>());
			dialog.adapter.notifyDataSetChanged();
			break;
		case 1186:
			ToastUtil.showShortError("加载失败", msg);
			break;
		}
	}
}
