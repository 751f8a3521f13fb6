/*
 * Ends SearchImageList's pull-to-refresh state on every message; a what of 1 also limits pulling
 * to the start, which turns off load-more until a pull-down sets BOTH again.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class SearchImageRefreshHandler extends Handler {
    final SearchImageList searchImageList;

    SearchImageRefreshHandler(SearchImageList searchImageList) {
        this.searchImageList = searchImageList;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            searchImageList.onRefreshComplete();
            searchImageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            searchImageList.onRefreshComplete();
        }
    }
}
