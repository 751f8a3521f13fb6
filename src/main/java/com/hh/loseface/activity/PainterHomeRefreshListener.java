/*
 * Drives paging for the painter's home list. A pull-down resets the page of the current tab,
 * products or comments, to 1, marks the load as a refresh, re-enables both pull directions and
 * also reloads the user info. A pull-up marks the load as load-more and requests the next page.
 * The isRefresh and isLoadMore flags set here are read when the list replies arrive.
 */
package com.hh.loseface.activity;

import request.RequestManager;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class PainterHomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final PainterHomeActivity activity;

	PainterHomeRefreshListener(PainterHomeActivity painterHomeActivity) {
		activity = painterHomeActivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		activity.isRefresh = true;
		activity.isLoadMore = false;
		activity.userHomeListView.setMode(PullToRefreshBase.Mode.BOTH);
		if (activity.isProduct) {
			activity.currentProductPage = 1;
			RequestManager.requestProductList(activity.handler, activity.userId, activity.currentProductPage);
		} else {
			activity.currentFansPage = 1;
			RequestManager.requestCommentList(activity.handler, activity.userId, activity.currentFansPage);
		}
		RequestManager.requestUserOtherInfo(activity.handler, activity.userId);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 加载更多数据
		activity.isRefresh = false;
		activity.isLoadMore = true;
		if (activity.isProduct) {
			// The page is raised before the request is sent; if the reply turns out empty, the
			// handler lowers it again.
			activity.currentProductPage++;
			RequestManager.requestProductList(activity.handler, activity.userId, activity.currentProductPage);
		} else {
			activity.currentFansPage++;
			RequestManager.requestCommentList(activity.handler, activity.userId, activity.currentFansPage);
		}
	}
}
