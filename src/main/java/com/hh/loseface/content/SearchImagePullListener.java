/*
 * Sets SearchImageList's paging flags and page number for each pull gesture, then asks
 * RequestManager for a page of searchKey results that is delivered to the list's handler.
 * Pull-down restarts at page 1 and allows both pull directions again; pull-up advances currentPage
 * first.
 */
package com.hh.loseface.content;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;

class SearchImagePullListener implements PullToRefreshBase.OnRefreshListener2 {
    final SearchImageList searchImageList;

    SearchImagePullListener(SearchImageList searchImageList) {
        this.searchImageList = searchImageList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        searchImageList.isRefresh = true;
        searchImageList.isLoadMore = false;
        searchImageList.currentPage = 1;
        // Restores BOTH in case an earlier empty load-more narrowed the mode to PULL_FROM_START.
        searchImageList.setMode(PullToRefreshBase.Mode.BOTH);
        RequestManager.requestSearchProduct(
                this.searchImageList.handler, searchImageList.searchKey, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        searchImageList.isRefresh = false;
        searchImageList.isLoadMore = true;
        // Incremented before the request so that the handler can roll it back under 1058; from
        // page 2 this requests page 3.
        searchImageList.currentPage += 1;
        RequestManager.requestSearchProduct(this.searchImageList.handler, searchImageList.searchKey,
                searchImageList.currentPage);
    }
}
