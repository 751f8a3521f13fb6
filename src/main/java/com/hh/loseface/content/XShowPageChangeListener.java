/*
 * Keeps the tab bar, the current page and the gesture listener in step whenever the pager settles
 * on a new page.
 */
package com.hh.loseface.content;

import android.support.v4.view.ViewPager;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

/**
 * 切换更新  每一页单独的数据
 */
class XShowPageChangeListener implements ViewPager.OnPageChangeListener {

    final XShowListViewPager xShowListViewPager;

    XShowPageChangeListener(final XShowListViewPager xShowListViewPager) {
        this.xShowListViewPager = xShowListViewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page at this position must be an XShowImageList, which is also a
        // PullToRefreshListView. Its init runs on every selection, and it receives the pager as
        // its gesture listener only once it is selected.
        xShowListViewPager.adapter.setCurrentTabIndex(position);
        ((XShowImageList) xShowListViewPager.mListViews.get(position)).init();
        xShowListViewPager.gestureBottom();
        //底部 横向滚动 居中显示
        xShowListViewPager.tab_horListView.scroll(position);
        ((PullToRefreshListView) xShowListViewPager.mListViews.get(position)).setOnGestureTBListener(xShowListViewPager);
    }
}
