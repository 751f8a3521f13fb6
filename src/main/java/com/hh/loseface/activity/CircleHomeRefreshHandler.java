/*
 * Ends the pull animation of the circle home list. Message 1 also resets the list to
 * pull-from-start only, while any other code, such as the 0 that CircleHomeHandler sends, keeps
 * the mode.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class CircleHomeRefreshHandler extends Handler {

	final CircleHomeActivity owner;

	CircleHomeRefreshHandler(CircleHomeActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.circleHomeListView.onRefreshComplete();
			owner.circleHomeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			owner.circleHomeListView.onRefreshComplete();
		}
	}

}
