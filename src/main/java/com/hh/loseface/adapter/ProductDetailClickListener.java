/*
 * Click handler for a product card: it opens ProductDetailActivity from the adapter's context and
 * passes the bound ProductEntity under the extra key productEntity.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;

import entity.ProductEntity;

//点击作品跳转
class ProductDetailClickListener implements View.OnClickListener {
	/**
	 * Captured when the row is bound, so a click opens whichever product the row showed when this
	 * listener was set.
	 */
	private final ProductEntity productEntity;
	final ProductAdapter adapter;
	ProductDetailClickListener(ProductAdapter adapter,ProductEntity entity) {
		this.adapter = adapter;
		productEntity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, ProductDetailActivity.class);
		intent.putExtra("productEntity", productEntity);
		adapter.mContext.startActivity(intent);
	}
}
