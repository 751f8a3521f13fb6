/*
 * Keeps the detail area and the page counter in step with the preview pager. Page 0 shows the main
 * entity and page n shows psProductList item n−1, following the URL order built by
 * PsImagePreviewHandler. For example, page 2 shows list item 1 and the counter reads "2/" plus
 * totlePage.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;

/**
 * 作用：页面变化监听
 */
class PsImagePreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final PsImagePreviewActivity activity;

    PsImagePreviewPageChangeListener(PsImagePreviewActivity psImagePreviewActivity) {
        activity = psImagePreviewActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        //设置商品信息
        if(position==0) {
            activity.initDetail(activity.psSrcEntity);
        } else {
            activity.initDetail(activity.psProductList.get(position-1));
        }
        activity.tv_num.setText(position+"/"+activity.totlePage);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
