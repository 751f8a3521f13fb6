/*
 * Records the page a row's pager has selected in currentPages under the period's journal sequence,
 * so arrows, load-more and a rebuilt row continue from the page the user swiped to; the scroll
 * callbacks do nothing.
 */
package com.hh.loseface.adapter;

import android.support.v4.view.ViewPager;

import entity.FantasyPsEntity;

class FantasyPsPageChangeListener implements ViewPager.OnPageChangeListener {
    final FantasyPsAdapter outer;
    private final FantasyPsEntity fantasyPsEntityFirst;

    FantasyPsPageChangeListener(FantasyPsAdapter fantasyPsAdapter, FantasyPsEntity fantasyPsEntity) {
        outer = fantasyPsAdapter;
        fantasyPsEntityFirst = fantasyPsEntity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Overwrites the previous position; the key is the period captured when the row was built.
        outer.currentPages.put(fantasyPsEntityFirst.getJournalSeq(), position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
