/*
 * Selects a tab when its item is tapped by marking it in the adapter and moving the pager to it.
 */
package com.hh.loseface.content;

import android.view.View;
import android.widget.AdapterView;

class XShowTabItemClickListener implements AdapterView.OnItemClickListener {

    final XShowListViewPager xShowListViewPager;

    XShowTabItemClickListener(XShowListViewPager xShowListViewPager) {
        this.xShowListViewPager = xShowListViewPager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        xShowListViewPager.adapter.setCurrentTabIndex(position);//设置点击的 位置
        xShowListViewPager.emoji_listPager.setCurrentItem(position);//更新 viewpager 的位置
        // With no pages built, the page change listener that normally scrolls the tab bar does not
        // run, so the scroll is done here instead.
        if (xShowListViewPager.mListViews == null || xShowListViewPager.mListViews.size() == 0) {
            xShowListViewPager.tab_horListView.scroll(position);
        }
    }
}
