/*
 * Ends the price list's pull animation on a signal from UserPricePsHandler. Code 1, sent after an
 * empty load-more, also restricts the list to pull-down, so pull-up stops requesting pages.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class UserPricePsRefreshHandler extends Handler {
    final UserPricePsActivity activity;

    UserPricePsRefreshHandler(UserPricePsActivity activity) {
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
