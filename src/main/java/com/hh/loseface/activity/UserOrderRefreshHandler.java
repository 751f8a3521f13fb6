/*
 * Ends the order list's pull animation when UserOrderHandler signals. Code 1 also limits the list
 * to pull-down, so no further pages are requested until a refresh restores both modes.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class UserOrderRefreshHandler extends Handler {
    final UserOrderActivity activity;

    UserOrderRefreshHandler(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.order_listView.onRefreshComplete();
            activity.order_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.order_listView.onRefreshComplete();
        }
    }
}
