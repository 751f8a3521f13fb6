/*
 * Keeps the rank list tabs and pages in step when the pager settles on a page. It records the
 * page, checks the matching tab and loads that page's RankListView.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.hh.loseface.content.RankListView;

/**
 * 滑到某个榜单时选中对应选项卡，并加载该榜单（类型 = 页码 + 1）。
 */
class RankListPageChangeListener implements ViewPager.OnPageChangeListener {
	final RankListActivity activity;

	RankListPageChangeListener(RankListActivity rankListActivity) {
		activity = rankListActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The tab for a page is child position * 2 of the radio group, so page 0 checks child 0
		// and page 2 checks child 4.
		activity.currentPage = position;
		((RadioButton) activity.tab_radioGroup.getChildAt(position * 2)).setChecked(true);
		((RankListView) activity.viewList.get(position)).init(position + 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
