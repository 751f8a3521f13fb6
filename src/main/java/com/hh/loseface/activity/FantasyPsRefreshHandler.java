/*
 * Ends the pull-to-refresh on the fantasy PS list when FantasyPsHandler reports that a load is
 * done.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class FantasyPsRefreshHandler extends Handler {
    final FantasyPsActivity activity;

    FantasyPsRefreshHandler(FantasyPsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.fantasypsListView.onRefreshComplete();
            // What 1 means no more pages, so the list is also limited to pull-from-start and
            // pull-up loading stops. Any other what only ends the refresh animation.
            activity.fantasypsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.fantasypsListView.onRefreshComplete();
        }
    }
}
