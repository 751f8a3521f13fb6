/*
 * Opens DiscussDetailActivity for the discussion this listener was built with, passing it as the
 * "discussEntity" extra.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.DiscussEntity;

/**
 * 作用：查看讨论详情
 */
class ProductDetailDiscussDetailClick implements View.OnClickListener {
    /**
     * Fixed at construction, so each discussion row needs its own listener instance.
     */
    private final DiscussEntity discussEntity;
    final ProductDetailActivity activity;

    ProductDetailDiscussDetailClick(ProductDetailActivity productDetailActivity, DiscussEntity entity) {
        activity = productDetailActivity;
        discussEntity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DiscussDetailActivity.class);
        intent.putExtra("discussEntity",discussEntity);
        activity.startActivity(intent);

    }
}
