/*
 * Holds only the owning pager and uses its context to start the search screen. Each tap starts a
 * new activity, and the tapped view is not read.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.SearchActivity;

/**
 * 跳转搜索页面
 */
class SearchClickListener implements View.OnClickListener {

    final XShowListViewPager xShowListViewPager;

    SearchClickListener(XShowListViewPager xShowListViewPager) {
        this.xShowListViewPager = xShowListViewPager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(xShowListViewPager.mContext, SearchActivity.class);
        xShowListViewPager.mContext.startActivity(intent);
    }
}
