/*
 * Starts list loads on pull gestures. Each gesture sets isRefresh, isLoadMore and currentPage
 * before requesting that page, so on reply FantasyPsHandler knows whether to replace or append.
 */
package com.hh.loseface.activity;

import request.RequestManager;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class FantasyPsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final FantasyPsActivity activity;

    FantasyPsRefreshListener(FantasyPsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        // A pull-down always restarts from page 1.
        activity.currentPage = 1;
        RequestManager.requestPIndexNew(activity.handler, activity.currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        // The page is advanced before the request, and FantasyPsHandler subtracts it again if the
        // load fails.
        activity.currentPage += 1;
        RequestManager.requestPIndexNew(activity.handler, activity.currentPage);
    }
}
