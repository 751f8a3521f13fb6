/*
 * Maps pull gestures on the price list to page requests: pull-down resets to page 1 as a refresh,
 * and pull-up advances currentPage as a load-more. The isRefresh and isLoadMore flags set here
 * decide how UserPricePsHandler merges the reply.
 */
package com.hh.loseface.activity;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;

class UserPricePsPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final UserPricePsActivity activity;

    UserPricePsPullListener(UserPricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.currentPage = 1;
        RequestManager.requestMyPricePs(activity.handler, activity.currentPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        ++activity.currentPage;
        RequestManager.requestMyPricePs(activity.handler, activity.currentPage);
    }
}
