/*
 * Saves the product image: after closing the popup, it looks up the image in the image loader's
 * disk cache by its URL. Only when that cached file exists does it send the download request, and
 * the file is kept in the activity's sourceFile.
 */
package com.hh.loseface.activity;

import android.view.View;

import request.RequestManager;

/**
 * 作用：保存图片
 */
class ProductDetailDownloadClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailDownloadClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        activity.sourceFile = activity.imageLoader.getDiskCache().get(activity.productEntity.url);
        if(activity.sourceFile.exists()) {
            RequestManager.requestDownProduct(activity.handler,activity.productEntity.productId);
        }
    }
}
