/*
 * Ends SearchUserList's pull-to-refresh state on every message; a what of 1 also limits pulling to
 * the start, so load-more stays off until a pull-down sets BOTH again.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class SearchUserRefreshHandler extends Handler {
    final SearchUserList searchUserList;

    SearchUserRefreshHandler(SearchUserList searchUserList) {
        this.searchUserList = searchUserList;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            searchUserList.onRefreshComplete();
            searchUserList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            searchUserList.onRefreshComplete();
        }
    }
}
