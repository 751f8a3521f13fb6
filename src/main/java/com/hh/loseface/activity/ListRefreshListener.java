/*
 * Pull handlers for the list of edits on the current source image. Pulling down reloads page 1 and
 * pulling up asks for the next page. Both read the source id at currentSrcPage.
 */
package com.hh.loseface.activity;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import entity.PsSrcEntity;
import request.RequestManager;

import java.util.List;

/**
 * 下拉重新加载当前求P的P图，上拉加载下一页
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final PsProductActivity activity;
	private final List<PsSrcEntity> list;

	ListRefreshListener(PsProductActivity activity, List<PsSrcEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.isRefresh = true;
		activity.isLoadMore = false;
		// Resets to page 1, and Mode.BOTH re-enables pulling up.
		activity.currentStatePage = 1;
		activity.image_ps_listView.setMode(PullToRefreshBase.Mode.BOTH);
		// currentSrcPage must be a valid index into list.
		RequestManager.requestPsList(activity.handler, list.get(activity.currentSrcPage).id, activity.currentStatePage);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.isRefresh = false;
		activity.isLoadMore = true;
		// The page is incremented before the request. The flags are set first so the result can be
		// told apart from a refresh.
		activity.currentStatePage++;
		RequestManager.requestPsList(activity.handler, list.get(activity.currentSrcPage).id, activity.currentStatePage);
	}
}
