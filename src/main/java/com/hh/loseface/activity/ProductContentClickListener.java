/*
 * Records which content-type item was tapped by storing its position in the activity's
 * contentPosition; no request or view update happens here.
 */
package com.hh.loseface.activity;

import android.view.View;

import listener.ItemClickCallback;

/**
 * 作用：商品项点击监听
 */
class ProductContentClickListener implements ItemClickCallback {
    final ProductRequireActivity activity;

    ProductContentClickListener(ProductRequireActivity productRequireActivity) {
        activity = productRequireActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        activity.contentPosition = position;
    }
}
