/*
 * Drives paging for XShowImageList. A pull-down restarts at page 1 and re-enables both pull
 * directions, while a pull-up requests the next page. Results come back through the list's
 * handler, which reads the flags set here.
 */
package com.hh.loseface.content;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;
import app.common.AppConstants;

class XShowImageListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final XShowImageList xShowImageList;

    XShowImageListRefreshListener(XShowImageList xShowImageList) {
        this.xShowImageList = xShowImageList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        xShowImageList.isRefresh = true;
        xShowImageList.isLoadMore = false;
        xShowImageList.currentPage = 1;
        xShowImageList.setMode(PullToRefreshBase.Mode.BOTH);
        RequestManager.requestXShow(xShowImageList.handler, xShowImageList.xShowType, AppConstants.RefreshMode.refresh, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        xShowImageList.isRefresh = false;
        xShowImageList.isLoadMore = true;
        // The page is incremented before the request, and the handler decrements it again if the
        // request fails.
        xShowImageList.currentPage++;//++1   更多
        RequestManager.requestXShow(xShowImageList.handler, xShowImageList.xShowType, AppConstants.RefreshMode.loadMore, xShowImageList.currentPage);
    }
}
