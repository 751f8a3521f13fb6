/*
 * Sets SearchUserList's paging flags and page number for each pull gesture, then asks
 * RequestManager.requestSearchUser for a page of searchKey results that goes to the list's
 * handler. Pull-down restarts at page 1 with both pull directions allowed; pull-up advances the
 * page first.
 */
package com.hh.loseface.content;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;

class SearchUserPullListener implements PullToRefreshBase.OnRefreshListener2 {
    final SearchUserList searchUserList;

    SearchUserPullListener(SearchUserList searchUserList) {
        this.searchUserList = searchUserList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view) {
        searchUserList.isRefresh = true;
        searchUserList.isLoadMore = false;
        searchUserList.currentPage = 1;
        // Restores BOTH in case an earlier empty load-more narrowed the mode to PULL_FROM_START.
        searchUserList.setMode(PullToRefreshBase.Mode.BOTH);
        RequestManager.requestSearchUser(
                this.searchUserList.handler, searchUserList.searchKey, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view) {
        searchUserList.isRefresh = false;
        searchUserList.isLoadMore = true;
        // Incremented before the request so that the handler can decrement it under 1095; page 2
        // becomes a request for page 3.
        searchUserList.currentPage += 1;
        RequestManager.requestSearchUser(this.searchUserList.handler, searchUserList.searchKey,
                searchUserList.currentPage);
    }
}
