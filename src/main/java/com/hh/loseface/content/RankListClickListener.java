/*
 * Holds only the owning pager and uses its context to start the ranking screen. Each tap starts a
 * new activity, and the tapped view is not read.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.RankListActivity;

/**
 * 跳转排行榜页面
 */
class RankListClickListener implements View.OnClickListener {

    final XShowListViewPager xShowListViewPager;

    RankListClickListener(XShowListViewPager xShowListViewPager) {
        this.xShowListViewPager = xShowListViewPager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(xShowListViewPager.mContext, RankListActivity.class);
        xShowListViewPager.mContext.startActivity(intent);
    }
}
