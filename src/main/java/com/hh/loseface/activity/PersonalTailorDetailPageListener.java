/*
 * Keeps the page indicator of PersonalTailorDetailActivity in step with its ViewPager. Only
 * onPageSelected acts, passing the new position to pagerPointer; the scroll callbacks do nothing,
 * so the indicator moves when a page is selected, not during drags.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;

class PersonalTailorDetailPageListener implements ViewPager.OnPageChangeListener {
    final PersonalTailorDetailActivity activity;

    PersonalTailorDetailPageListener(PersonalTailorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerPointer.setCurrentPager(position);
    }
}
