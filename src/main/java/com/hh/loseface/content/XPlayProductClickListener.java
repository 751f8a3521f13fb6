/*
 * Routes a tap on a showcase product image to the screen chosen by the product entity. A product
 * with a join id opens the PS product screen. Otherwise its jump type selects one of three
 * targets: the product detail screen, which also receives the whole product list of the showcase
 * entity; the web page; or an in-app APK download.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;
import com.hh.loseface.activity.PsProductActivity;
import com.hh.loseface.activity.WebViewActivity;

import app.update.ApkUpdateManager;
import entity.ProductEntity;
import entity.XShowListEntity;
import util.StringUtil;
import util.ToastUtil;

import java.io.IOException;
import java.io.Serializable;

/**
 * 达人秀 图片 跳转页面
 */
class XPlayProductClickListener implements View.OnClickListener {


    final XPlayViewHandler handler;

    private final ProductEntity productEntity;

    private final XShowListEntity xShowListEntity;

    XPlayProductClickListener(final XPlayViewHandler xPlayViewHandler,
                              final ProductEntity productEntity,
                              final XShowListEntity xShowListEntity) {
        handler = xPlayViewHandler;
        this.productEntity = productEntity;
        this.xShowListEntity = xShowListEntity;
    }

    @Override
    public void onClick(View v) {
        // An empty join id means a plain product; a non-empty join id takes priority over
        // jumpType.
        if (StringUtil.isEmpty(productEntity.joinId)) {
            if (productEntity.jumpType == 0) {//商品  商品列表
                Intent intent = new Intent(handler.xPlayView.mContext, ProductDetailActivity.class);
                intent.putExtra("xShowType", "6");
                intent.putExtra("productEntity", productEntity);
                // The list is cast to Serializable for the extra, so the concrete list class must
                // implement it or the cast throws.
                intent.putExtra("productList", (Serializable) xShowListEntity.productList);
                handler.xPlayView.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 1) {//跳转到H5
                Intent intent = new Intent(handler.xPlayView.mContext, WebViewActivity.class);
                // Types 1 and 2 differ only in the jumpType extra, and jumpText is the page data
                // for both.
                intent.putExtra("urlData", productEntity.jumpText);
                intent.putExtra("jumpType", 1);
                handler.xPlayView.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 2) {
                Intent intent = new Intent(handler.xPlayView.mContext, WebViewActivity.class);
                intent.putExtra("urlData", productEntity.jumpText);
                intent.putExtra("jumpType", 2);
                handler.xPlayView.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 3) {//直接在应用内下载应用
                // Type 3 passes jumpText to the download manager. The toast is shown first, and an
                // IOException is only printed. Jump types outside 0 to 3 do nothing.
                try {
                    ToastUtil.showShort("\u5bee\ufffd\u6fee\u5b29\u7b05\u675e\ufffd");
                    ApkUpdateManager.getInstance().downApk(productEntity.jumpText, handler.xPlayView.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent(handler.xPlayView.mContext, PsProductActivity.class);
            intent.putExtra("joinId", productEntity.joinId);
            handler.xPlayView.mContext.startActivity(intent);
        }
    }
}
