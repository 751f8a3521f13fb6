/*
 * Closes the product menu popup and opens a chat with the product's owner through MessageSender.
 * It passes a new UserAccountEntity built from the product entity's user id, avatar URL and
 * nickname.
 */
package com.hh.loseface.activity;

import android.view.View;

import message.MessageSender;
import entity.UserAccountEntity;

/**
 * 作用：    跳转到聊天页面
 */

class ProductDetailChatClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailChatClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        // Only the three fields below are filled; the rest of the entity stays at its defaults.
        UserAccountEntity userAccount = new UserAccountEntity();
        userAccount.userId = activity.productEntity.userId;
        userAccount.headImageUrl = activity.productEntity.headImageUrl;
        userAccount.nickName = activity.productEntity.nickName;
        MessageSender.getinstance().sendMsgTo(activity, userAccount);
    }
}
