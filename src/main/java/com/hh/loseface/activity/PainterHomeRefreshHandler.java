/*
 * Ends the pull-to-refresh animation of the painter's home list. A message with what 1 also resets
 * the list to pull-from-start only, which switches off loading more.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PainterHomeRefreshHandler extends Handler {

	final PainterHomeActivity activity;

	PainterHomeRefreshHandler(PainterHomeActivity painterHomeActivity) {
		activity = painterHomeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.userHomeListView.onRefreshComplete();
			activity.userHomeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			activity.userHomeListView.onRefreshComplete();
		}
	}
}
