/*
 * Ends the price-request list's pull animation after each answer. Message 1, sent when a load-more
 * page comes back empty, also limits the list to pull-down until a filter switch sets BOTH again.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PricePsRefreshHandler extends Handler {
    final PricePsActivity activity;

    PricePsRefreshHandler(PricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.fantasypsListView.onRefreshComplete();
            activity.fantasypsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.fantasypsListView.onRefreshComplete();
        }
    }
}
