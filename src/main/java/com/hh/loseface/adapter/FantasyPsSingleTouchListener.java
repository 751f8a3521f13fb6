/*
 * A tap on a row's pager opens PsProductActivity with the period's journal sequence as
 * currentState and, as joinId, the id of the entity being viewed.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PsProductActivity;
import com.hh.loseface.view.MyViewPager;

import entity.FantasyPsEntity;

import java.util.List;

class FantasyPsSingleTouchListener implements MyViewPager.OnSingleTouchListener {
    final FantasyPsAdapter outer;
    private final FantasyPsEntity fantasyPsEntityFirst;
    private final List pages;

    FantasyPsSingleTouchListener(FantasyPsAdapter fantasyPsAdapter, FantasyPsEntity fantasyPsEntity, List pages) {
        outer = fantasyPsAdapter;
        fantasyPsEntityFirst = fantasyPsEntity;
        this.pages = pages;
    }

    @Override
    public void onSingleTouch(View view) {
        Intent intent = new Intent(outer.mContext, PsProductActivity.class);
        intent.putExtra("currentState", fantasyPsEntityFirst.getJournalSeq());
        // Unloaded: the row shows only its own entity, so that entity's id is sent.
        if (pages == null) {
            intent.putExtra("joinId", fantasyPsEntityFirst.id);
        } else {
            // Loaded: the stored position picks the page, e.g. position 2 sends the id of
            // pages.get(2); the raw list needs the cast.
            int currentPage = outer.currentPages.get(fantasyPsEntityFirst.getJournalSeq());
            intent.putExtra("joinId", ((FantasyPsEntity) pages.get(currentPage)).id);
        }
        outer.mContext.startActivity(intent);
    }
}
