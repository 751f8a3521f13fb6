/*
 * Handles pulls on the circle home list. Pulling down reloads through refreshProduct. Pulling up
 * marks a load-more and requests the next page of the shown tab, works or members.
 * CircleHomeHandler steps that page back when the reply is empty or fails.
 */
package com.hh.loseface.activity;

import request.RequestManager;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class CircleHomePullListener implements PullToRefreshBase.OnRefreshListener2 {

	final CircleHomeActivity owner;

	CircleHomePullListener(CircleHomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		owner.refreshProduct();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.isRefresh = false;
		owner.isLoadMore = true;
		// 判断作品和成员
		if (owner.isProduct) {
			// The page is raised before the request, so two quick pulls ask for consecutive pages,
			// such as 2 and then 3.
			owner.currentProductPage++;
			RequestManager.requestCircleProduct(owner.handler, owner.circleId,
					owner.currentProductPage);
		} else {
			owner.currentFansPage++;
			RequestManager.requestCircleUsers(owner.handler, owner.circleId,
					owner.currentFansPage);
		}

	}

}
