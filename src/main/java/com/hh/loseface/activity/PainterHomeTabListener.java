/*
 * Switches the painter page's list between works and reviews when the tab changes. Reviews are
 * fetched from page 1 the first time that tab opens.
 */
package com.hh.loseface.activity;

import android.widget.RadioGroup;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.rongc.shxj.R;

import request.RequestManager;

/**
 * 画师主页的作品 / 评价两栏：换列表，评价第一次打开时加载第一页
 */
class PainterHomeTabListener implements RadioGroup.OnCheckedChangeListener {
	final PainterHomeActivity activity;

	PainterHomeTabListener(PainterHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.isProduct = checkedId == R.id.rb_product;
		activity.userHomeListView.setAdapter(activity.isProduct ? activity.productAdapter : activity.commentAdapter);
		activity.userHomeListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Loads only while the review list is empty; later switches reuse the loaded reviews.
		// currentFansPage serves as the review page counter.
		if (!activity.isProduct && activity.userCommentLists.isEmpty()) {
			activity.isRefresh = true;
			activity.isLoadMore = false;
			activity.currentFansPage = 1;
			RequestManager.requestCommentList(activity.handler, activity.userId, activity.currentFansPage);
		}
	}
}
