package com.hh.loseface.adapter;

import android.view.View;

import com.hh.loseface.view.MyViewPager;
import com.hh.loseface.widget.ProgressDialog;

import entity.FantasyPsEntity;
import request.RequestManager;
import util.ToastUtil;

import java.util.List;

/**
 * Left-arrow tap for one row. If the period was unloaded when the row was built, it requests the
 * pages with the adapter's handler as target and shows a progress dialog. Otherwise it stores and
 * shows the previous page, or shows a toast once the first page is showing.
 */
class PreviousPageClickListener implements View.OnClickListener {
    final FantasyPsAdapter outer;
    /**
     * Captured when the row was built, and null means unloaded; a load builds new listeners rather
     * than changing this one.
     */
    private final List pages;
    private final FantasyPsEntity fantasyPsEntityFirst;
    private final MyViewPager myViewPager;

    PreviousPageClickListener(FantasyPsAdapter fantasyPsAdapter, List pages, FantasyPsEntity fantasyPsEntity, MyViewPager myViewPager) {
        outer = fantasyPsAdapter;
        this.pages = pages;
        fantasyPsEntityFirst = fantasyPsEntity;
        this.myViewPager = myViewPager;
    }

    @Override
    public void onClick(View v) {
        if (pages == null) {
            RequestManager.requestPsPeriodsDetail(outer.handler, fantasyPsEntityFirst.journalSeq);
            outer.progressDialog = new ProgressDialog(outer.mContext, true);
        } else {
            int current = outer.currentPages.get(fantasyPsEntityFirst.getJournalSeq());
            // Position 2 moves to 1 and 1 moves to 0; at 0 only the toast is shown.
            if (current > 0) {
                outer.currentPages.put(fantasyPsEntityFirst.getJournalSeq(), current - 1);
                myViewPager.setCurrentItem(current - 1);
            } else {
                ToastUtil.showShort("亲，已经到头了，请赶紧上图吧");
            }
        }
    }
}
