/*
 * Turns pull gestures on the price-request list into paged requests for the filter saved in
 * activity.currentType, the same four the filter popup offers. Pull-down goes back to page 1 in
 * refresh mode, and pull-up moves to the next page in load-more mode. The flags are set before the
 * request so PricePsHandler knows whether to replace or append the answer.
 */
package com.hh.loseface.activity;

import request.RequestManager;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PricePsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final PricePsActivity activity;

    PricePsPullRefreshListener(PricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.currentPage = 1;
        // A currentType outside 0 to 3 sends no request, though the flags and page have already
        // been reset.
        switch (activity.currentType) {
            case 0:
                RequestManager.requestAllDemandP(activity.handler, "price", activity.currentPage);
                break;
            case 1:
                RequestManager.requestAllDemandP(activity.handler, "time", activity.currentPage);
                break;
            case 2:
                RequestManager.requestMyPricePs(activity.handler, activity.currentPage);
                break;
            case 3:
                RequestManager.requestMyPOther(activity.handler, activity.currentPage);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        // After page 2 is shown, pull-up makes currentPage 3 and asks for page 3; if 1186 arrives
        // instead, PricePsHandler lowers it back to 2.
        activity.currentPage++;
        switch (activity.currentType) {
            case 0:
                RequestManager.requestAllDemandP(activity.handler, "price", activity.currentPage);
                break;
            case 1:
                RequestManager.requestAllDemandP(activity.handler, "time", activity.currentPage);
                break;
            case 2:
                RequestManager.requestMyPricePs(activity.handler, activity.currentPage);
                break;
            case 3:
                RequestManager.requestMyPOther(activity.handler, activity.currentPage);
                break;
        }
    }
}
