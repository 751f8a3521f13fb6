/*
 * Sends a like request for the discussion bound at construction, using its discussId. The reply
 * goes to the activity's handler, and nothing changes locally in this click.
 */
package com.hh.loseface.activity;

import android.view.View;

import entity.DiscussEntity;
import request.RequestManager;

/**
 * 作用：评论赞
 */
class ProductDetailDiscussRequestClick implements View.OnClickListener {
    private final DiscussEntity discussEntity;
    final ProductDetailActivity activity;

    ProductDetailDiscussRequestClick(ProductDetailActivity productDetailActivity, DiscussEntity entity) {
        activity = productDetailActivity;
        discussEntity = entity;
    }

    @Override
    public void onClick(View view) {
        RequestManager.requestDiscussZ(activity.handler,discussEntity.discussId);
    }
}
