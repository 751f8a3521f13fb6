/*
 * Closes the menu popup, sets the activity's currentStatus to "3" and asks the server to update
 * the product to that status; the reply goes to the activity's handler.
 */
package com.hh.loseface.activity;

import android.view.View;

import request.RequestManager;

/**
 * 作用：更新商品状态
 */
 
class ProductDetailDeleteClick implements View.OnClickListener {
    final ProductDetailActivity activity;
    
    ProductDetailDeleteClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.currentStatus = "3";
        RequestManager.requestUpdateStatus(activity.handler,activity.productEntity.productId,activity.currentStatus);
    }
}
