/*
 * Handles the pager's load-more event for one row. If the period was unloaded when the row was
 * built, it requests the pages with the adapter's handler as target and shows a progress dialog.
 * Otherwise it moves one page forward, like the right arrow, and shows a toast at the last page.
 */
package com.hh.loseface.adapter;

import com.hh.loseface.view.MyViewPager;
import com.hh.loseface.widget.ProgressDialog;

import entity.FantasyPsEntity;
import request.RequestManager;
import util.ToastUtil;

import java.util.List;

class FantasyPsLoadMoreListener implements MyViewPager.OnLoadMoreListener {
    final FantasyPsAdapter outer;
    /**
     * Captured when the row was built, and null means unloaded; a load makes getView build a new
     * listener, so this one never sees the list appear.
     */
    private final List pages;
    private final FantasyPsEntity fantasyPsEntityFirst;
    private final MyViewPager myViewPager;

    FantasyPsLoadMoreListener(FantasyPsAdapter fantasyPsAdapter, List pages, FantasyPsEntity fantasyPsEntity, MyViewPager myViewPager) {
        outer = fantasyPsAdapter;
        this.pages = pages;
        fantasyPsEntityFirst = fantasyPsEntity;
        this.myViewPager = myViewPager;
    }

    @Override
    public void onLoadMore(boolean toLeft) {
        if (pages == null) {
            RequestManager.requestPsPeriodsDetail(outer.handler, fantasyPsEntityFirst.journalSeq);
            outer.progressDialog = new ProgressDialog(outer.mContext, true);
        } else {
            int current = outer.currentPages.get(fantasyPsEntityFirst.getJournalSeq());
            // With 3 pages, position 1 moves to 2; at 2 there is no further page.
            if (current < (pages.size() - 1)) {
                // Stored before the move so a rebuilt row restores the new page.
                outer.currentPages.put(fantasyPsEntityFirst.getJournalSeq(), current + 1);
                myViewPager.setCurrentItem(current + 1);
            } else {
                ToastUtil.showShort("亲，已经到头了，请赶紧上图吧");
            }
        }
    }
}
