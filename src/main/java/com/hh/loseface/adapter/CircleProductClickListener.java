/*
 * Handles a click on one product in a circle's product grid. In edit mode it toggles the product's
 * id in the adapter's selection set and redraws the grid. Otherwise it opens the product detail
 * screen and passes both this product and the adapter's whole product list.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;

import java.io.Serializable;

import entity.ProductEntity;

/**
 * 编辑模式下选中 / 取消作品，否则进入作品详情（可左右翻看圈子里的作品）。
 */
class CircleProductClickListener implements View.OnClickListener {
    /**
     * Package-visible so this listener can read the adapter's editMode, selectIds, productList and
     * mContext.
     */
    final CircleProductAdapter adapter;
    private final ProductEntity productEntity;

    CircleProductClickListener(CircleProductAdapter adapter, ProductEntity productEntity) {
        this.adapter = adapter;
        this.productEntity = productEntity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // remove returns false when the id was not selected, so the id is added instead; one
            // click selects and the next click deselects.
            if (!adapter.selectIds.remove(productEntity.productId)) {
                adapter.selectIds.add(productEntity.productId);
            }
            adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(adapter.mContext, ProductDetailActivity.class);
            intent.putExtra("productEntity", productEntity);
            // The cast only succeeds if productList's runtime type is Serializable, such as
            // ArrayList; otherwise it throws ClassCastException.
            intent.putExtra("productList", (Serializable) adapter.productList);
            adapter.mContext.startActivity(intent);
        }
    }
}
