/*
 * Ends the painter list's pull-to-refresh animation after each answer. Message 1, sent after an
 * empty load-more page, also limits the list to pull-down, so no further pages are asked for until
 * a refresh sets BOTH again.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PainterRefreshHandler extends Handler {
    final PainterProductActivity activity;

    PainterRefreshHandler(PainterProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.painterListView.onRefreshComplete();
            activity.painterListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.painterListView.onRefreshComplete();
        }
    }
}
