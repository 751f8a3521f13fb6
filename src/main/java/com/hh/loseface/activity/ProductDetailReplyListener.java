/*
 * Does the same reply setup as ProductDetailReplyClick, but takes the target as arguments. It
 * clears discussProduct, opens the edit layout, stores discussId and discussUserId as the reply
 * target and sets the nickname hint.
 */
package com.hh.loseface.activity;

import listener.OnReplyListener;

/**
 * 作用：回复监听
 */
class ProductDetailReplyListener implements OnReplyListener {

    final ProductDetailActivity activity;

    ProductDetailReplyListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void reply(boolean isDiscussHome, String discussId, String discussUserId, String discussUserNickName) {
        activity.discussProduct = false;
        activity.showEditLayout(true, true);
        activity.discussId = discussId;
        activity.receiveUserId = discussUserId;
        activity.edit_discuss.setHint("回复：" + discussUserNickName);
    }
}
