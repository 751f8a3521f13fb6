/*
 * Ends the comment list's pull-to-refresh state whenever a load result arrives. A message with
 * what == 1 also limits the list to pulling from the start, so pulling up stops loading; any other
 * value only ends the refresh.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

/**
 * 作用：评论列表的加载
 */
class ProductDetailCommentHandler extends Handler {
    final ProductDetailActivity activity;

    ProductDetailCommentHandler(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.commentListView.onRefreshComplete();
            //禁止上拉加载
            activity.commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            activity.commentListView.onRefreshComplete();
        }
    }
}
