/*
 * Flips the product between public and private. After closing the popup, it picks "1" when the
 * product is currently public and "2" otherwise, stores that in currentStatus and sends the status
 * update to the activity's handler.
 */
package com.hh.loseface.activity;

import android.view.View;

import request.RequestManager;

/**
 * 作用：改变公开或私密
 */

class ProductDetailTogglePublicClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailTogglePublicClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        if(activity.productEntity.isPublic()) {
            activity.currentStatus = "1";
        } else {
            activity.currentStatus = "2";
        }
        RequestManager.requestUpdateStatus(activity.handler,activity.productEntity.productId,activity.currentStatus);
    }
}
