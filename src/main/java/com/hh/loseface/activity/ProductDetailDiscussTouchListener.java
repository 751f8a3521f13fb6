/*
 * Touching the discussion input switches it back to commenting on the product and resets the edit
 * layout. Returning false lets the view still handle the touch itself.
 */
package com.hh.loseface.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 作用：讨论区触摸监听
 */
class ProductDetailDiscussTouchListener implements View.OnTouchListener {
    final ProductDetailActivity activity;

    ProductDetailDiscussTouchListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.discussProduct = true;
        activity.showEditLayout(false, false);
        return false;
    }
}
