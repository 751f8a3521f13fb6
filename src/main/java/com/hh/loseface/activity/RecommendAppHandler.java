/*
 * Applies the app list result on RecommendAppActivity. On 1027 it replaces the activity's appList
 * contents with the returned list and refreshes the adapter, and on 1028 it shows an error toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import entity.AppEntity;
import util.ToastUtil;

/**
 * 推荐应用列表的结果。
 */
class RecommendAppHandler extends Handler {
	final RecommendAppActivity activity;

	RecommendAppHandler(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1027:
			// Clearing first means a repeated result replaces the list instead of appending to it.
			activity.appList.clear();
			activity.appList.addAll((List<AppEntity>) msg.obj);
			activity.adapter.notifyDataSetChanged();
			break;
		case 1028:
			ToastUtil.showShortError("获取推荐应用失败", msg);
			break;
		}
	}
}
