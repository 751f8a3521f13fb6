/*
 * When another source image is selected, makes it current, returns the input bar to commenting on
 * the work, shows its details and reloads page 1 of its edits.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

import entity.PsSrcEntity;
import request.RequestManager;

import java.util.List;

/**
 * 翻到另一张求P原图：显示它的信息，重新加载它的P图
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final PsProductActivity activity;
	private final List<PsSrcEntity> list;

	PageChangeListener(PsProductActivity activity, List<PsSrcEntity> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// currentSrcPage is updated first; ListRefreshListener uses it to find the source id on
		// later pulls.
		activity.currentSrcPage = position;
		activity.psSrcEntity = list.get(position);
		activity.joinId = activity.psSrcEntity.id;
		activity.productId = activity.psSrcEntity.productId;
		activity.discussProduct = true;
		activity.showEditLayout(false, false);
		activity.initDetail(activity.psSrcEntity);
		activity.isRefresh = true;
		activity.isLoadMore = false;
		// Paging resets as in a pull-down refresh, and Mode.BOTH re-enables pulling up.
		activity.currentStatePage = 1;
		activity.image_ps_listView.setMode(PullToRefreshBase.Mode.BOTH);
		// joinId is the new source's id, the same id ListRefreshListener reads through
		// currentSrcPage.
		RequestManager.requestPsList(activity.handler, activity.joinId, activity.currentStatePage);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
