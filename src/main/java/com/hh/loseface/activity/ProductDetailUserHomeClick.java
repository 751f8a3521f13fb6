/*
 * Opens UserHomeActivity for the author of the bound discussion, passing discussUserId. Because
 * the entity is fixed at construction, each comment row gets its own instance.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.DiscussEntity;

/**
 * 作用：商品详情页面用户详情
 */
class ProductDetailUserHomeClick implements View.OnClickListener {
    private final DiscussEntity discussEntity;
    final ProductDetailActivity activity;

    ProductDetailUserHomeClick(ProductDetailActivity productDetailActivity, DiscussEntity discussEntity) {
        activity = productDetailActivity;
        this.discussEntity = discussEntity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UserHomeActivity.class);
        intent.putExtra("discussUserId",discussEntity.discussUserId);
        activity.startActivity(intent);
    }
}
