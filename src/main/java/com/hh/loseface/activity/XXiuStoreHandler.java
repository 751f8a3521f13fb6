/*
 * Appends each non-null 1009 answer to the store's list and redraws it.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.PackageEntity;

import java.util.List;

/**
 * 素材包列表（1009）追加到商城列表
 */
class XXiuStoreHandler extends Handler {
	final XXiuStoreActivity activity;

	XXiuStoreHandler(XXiuStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes and a null payload are ignored.
		if (msg.what == 1009 && msg.obj != null) {
			activity.packageList.addAll((List<PackageEntity>) msg.obj);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
