/*
 * Starts order-list loads from pull gestures. Pulling down reloads page 1 as a refresh; pulling up
 * asks for the next page as a load-more. The flags set here tell UserOrderHandler whether to
 * replace or append.
 */
package com.hh.loseface.activity;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;

class UserOrderPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final UserOrderActivity activity;

    UserOrderPullListener(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.currentPage = 1;
        // Mode BOTH undoes the PULL_FROM_START that UserOrderRefreshHandler sets after an empty
        // page, so pull-up works again.
        activity.order_listView.setMode(PullToRefreshBase.Mode.BOTH);
        RequestManager.requestOrderList(activity.handler, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        ++activity.currentPage;
        RequestManager.requestOrderList(activity.handler, activity.currentPage);
    }
}
