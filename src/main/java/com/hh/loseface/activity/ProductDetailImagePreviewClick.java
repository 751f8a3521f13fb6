/*
 * Opens ImagePreviewActivity with the image of the discussion bound at construction. The image URL
 * is sent under the extra key "productEntity", the same key ProductDetailSingleTouchListener uses
 * for the product image URL.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.DiscussEntity;
import app.common.AppConstants;

/**
 * 作用：进入评论图片预览页面
 */
class ProductDetailImagePreviewClick implements View.OnClickListener {
    private final DiscussEntity discussEntity;
    final ProductDetailActivity activity;

    ProductDetailImagePreviewClick(ProductDetailActivity productDetailActivity, DiscussEntity entity) {
        activity = productDetailActivity;
        discussEntity = entity;
    }

    @Override
    public void onClick(View view) {
        // Only image discussions open the preview; a click on any other type does nothing.
        if (discussEntity.type == AppConstants.ContentType.image) {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putExtra("productEntity", discussEntity.imageUrl);
            activity.startActivity(intent);
        }
    }
}
