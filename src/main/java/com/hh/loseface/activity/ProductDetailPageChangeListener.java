/*
 * When the product pager settles on a page, resets the detail screen for that product. Input goes
 * back to product commenting and the image is marked not loaded; then the edit layout, product
 * detail, discussion data and public-state display are refreshed from the new entity.
 */
package com.hh.loseface.activity;

import android.support.v4.view.ViewPager;

/**
 * 作用：页面切换监听
 */
class ProductDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final ProductDetailActivity activity;

    ProductDetailPageChangeListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.discussProduct = true;
        activity.imagehasLoad = false;
        // productEntity must be set before the init calls below, because they read it.
        activity.productEntity = activity.productList.get(position);
        activity.showEditLayout(false, false);
        activity.initProductDetail(activity.productEntity);
        activity.init(activity.productEntity);
        activity.switchPublicState();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
