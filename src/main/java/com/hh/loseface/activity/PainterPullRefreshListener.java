/*
 * Turns pull gestures on the painter list into requests sorted by "time". It first sets isRefresh,
 * isLoadMore and currentPage, which PainterProductHandler reads when the answer arrives to decide
 * whether to replace or append.
 */
package com.hh.loseface.activity;

import request.RequestManager;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PainterPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final PainterProductActivity activity;

    PainterPullRefreshListener(PainterProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.currentPage = 1;
        // Mode BOTH turns pull-up back on after an empty load-more page may have limited the list
        // to pull-down.
        activity.painterListView.setMode(PullToRefreshBase.Mode.BOTH);
        RequestManager.requestDrawIndex(activity.handler, "time", 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        // The page is raised before the request, and PainterProductHandler lowers it again if 1058
        // comes back.
        activity.currentPage++;
        RequestManager.requestDrawIndex(activity.handler, "time", activity.currentPage);
    }
}
