/*
 * Click handler for an xplay product card: it starts ProductDetailActivity with the bound
 * ProductEntity under the extra key productEntity.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.ProductDetailActivity;

import entity.ProductEntity;

//点击作品跳转
class ProductXplayDetailClickListener implements View.OnClickListener {
	/**
	 * Fixed when the row is bound, so the click opens the product that was shown at that time.
	 */
	private final ProductEntity productEntity;
	final ProductXplayAdapter adapter;
	ProductXplayDetailClickListener(ProductXplayAdapter adapter,ProductEntity entity) {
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
