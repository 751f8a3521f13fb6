/*
 * Switches the discussion input to reply mode for the bound discussion. It stores the discussion's
 * discussId and author id as the reply target and sets the hint to "回复：" followed by the author's
 * nickname.
 */
package com.hh.loseface.activity;

import android.view.View;

import entity.DiscussEntity;

/**
 * 作用：评论
 */

class ProductDetailReplyClick implements View.OnClickListener {
    private final DiscussEntity discussEntity;
    final ProductDetailActivity activity;

    ProductDetailReplyClick(ProductDetailActivity productDetailActivity, DiscussEntity entity) {
        activity = productDetailActivity;
        discussEntity = entity;
    }

    @Override
    public void onClick(View view) {
        activity.discussProduct =  false;
        activity.showEditLayout(true,true);
        activity.discussId = discussEntity.discussId;
        activity.receiveUserId = discussEntity.discussUserId;
        activity.edit_discuss.setHint("回复："+discussEntity.nickName);
    }

}
