/*
 * Decides where a tap on one product thumbnail leads. A product with a non-empty joinId always
 * opens PsProductActivity with that id. Otherwise jumpType picks the target: 0 opens the product
 * detail screen with every product in the adapter, 1 and 2 open the web view on jumpText with the
 * matching jumpType extra, and 3 starts an APK download from jumpText. Any other jumpType does
 * nothing.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;
import com.hh.loseface.activity.PsProductActivity;
import com.hh.loseface.activity.WebViewActivity;

import app.update.ApkUpdateManager;
import entity.ProductEntity;
import util.StringUtil;
import util.ToastUtil;

import java.io.IOException;
import java.io.Serializable;

class ProductClickListener implements View.OnClickListener {
    private final ProductEntity productEntity;
    final XShowAdapter adapter;

    ProductClickListener(XShowAdapter xShowAdapter, ProductEntity productEntity) {
        this.adapter = xShowAdapter;
        this.productEntity = productEntity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtil.isEmpty(productEntity.joinId)) {
            if (productEntity.jumpType == 0) {
                Intent intent = new Intent(adapter.mContext,
                        ProductDetailActivity.class);
                intent.putExtra("xShowType", adapter.xShowType);

                // The tapped product is attached only when the adapter has a non-empty xShowType;
                // without one, the detail screen receives only the full list.
                if (!StringUtil.isEmpty(adapter.xShowType)) {
                    intent.putExtra("productEntity",
                            productEntity);
                }
                // getProductList flattens the products of every row into a new list, so the detail
                // screen gets the whole feed rather than just this row.
                intent.putExtra("productList",
                        (Serializable) adapter.getProductList());
                adapter.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 1) {
                Intent intent = new Intent(adapter.mContext, WebViewActivity.class);
                intent.putExtra("urlData",
                        productEntity.jumpText);
                intent.putExtra("jumpType", 1);
                adapter.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 2) {
                Intent intent = new Intent(adapter.mContext, WebViewActivity.class);
                intent.putExtra("urlData",
                        productEntity.jumpText);
                intent.putExtra("jumpType", 2);
                adapter.mContext.startActivity(intent);
            } else if (productEntity.jumpType == 3) {
                try {
                    ToastUtil.showShort("开始下载");
                    ApkUpdateManager.getInstance().downApk(
                            productEntity.jumpText, adapter.mContext);
                } catch (IOException e) {
                    // A failure to start the download is only logged, after the toast has already
                    // been shown.
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent(adapter.mContext, PsProductActivity.class);
            intent.putExtra("joinId", productEntity.joinId);
            adapter.mContext.startActivity(intent);
        }
    }
}
