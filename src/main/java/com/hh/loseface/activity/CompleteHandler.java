/*
 * Ends the refresh animation of the photo list for any message.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

/**
 * 结束晒图列表的刷新；1 表示没有更多，只留下拉刷新
 */
class CompleteHandler extends Handler {
	final PsProductActivity activity;

	CompleteHandler(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.image_ps_listView.onRefreshComplete();
		// Other what values keep the current mode; PULL_FROM_START turns off pull-up loading.
		if (msg.what == 1) {
			activity.image_ps_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
