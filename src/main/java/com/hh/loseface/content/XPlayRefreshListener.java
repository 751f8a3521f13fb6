/*
 * On a pull-to-refresh of the scroll view, clears the view's initialised flag, runs its init again
 * and then refreshes the PS section.
 */
package com.hh.loseface.content;

import android.widget.ScrollView;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class XPlayRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {


    final XPlayView xPlayView;

    XPlayRefreshListener(final XPlayView xPlayView) {
        this.xPlayView = xPlayView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        xPlayView.hasInited = false;
        xPlayView.init();//初始化
        xPlayView.refreshPs();
    }
}
