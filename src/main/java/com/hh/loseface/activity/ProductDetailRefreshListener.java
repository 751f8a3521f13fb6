/*
 * Drives paging of the comment list. Pulling down restarts at page 1 and reloads through the
 * activity's init; pulling up requests the next page of discussions.
 */
package com.hh.loseface.activity;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import request.RequestManager;

/**
 * 作用：评论区刷新
 */
class ProductDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ProductDetailActivity activity;

    ProductDetailRefreshListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.currentPage = 1;
        // Turns pull-up back on, which ProductDetailCommentHandler switches off on a message with
        // what == 1.
        activity.commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        activity.init(activity.productEntity);
        activity.showEditLayout(false, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.isRefresh = false;
        activity.isLoadMore = true;
        // Increased before the request, so with currentPage at 1 the request asks for page 2.
        activity.currentPage++;
        //获取更多数据
        RequestManager.requestMoreDiscussList(activity.handler, activity.productEntity.productId, activity.currentPage);
    }
}
