/*
 * A single tap on the product pager first closes whichever panel is open, with the emoji grid
 * taking priority over the image grid. Only when neither is showing does the tap open
 * ImagePreviewActivity with the product image URL, and only if a product is loaded and its URL is
 * not empty.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.view.MyViewPager;

import util.StringUtil;

/**
 * 作用：商品图片点击监听
 */
class ProductDetailSingleTouchListener implements MyViewPager.OnSingleTouchListener {
    final ProductDetailActivity activity;

    ProductDetailSingleTouchListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onSingleTouch(View view) {
        if (activity.emojiDiscussGridView.isShowing()) {
            activity.showEmotions(false);
        } else {
            if (activity.imageDiscussGridView.isShowing()) {
                activity.showMoreImage(false);
            } else {
                if(activity.productEntity!=null&&!StringUtil.isEmpty(activity.productEntity.url)) {
                    Intent intent = new Intent(activity,ImagePreviewActivity.class);
                    intent.putExtra("productEntity",activity.productEntity.url);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
