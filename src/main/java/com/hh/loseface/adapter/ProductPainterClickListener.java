/*
 * Click handler for a product's portrait: it opens PainterHomeActivity from the adapter's context
 * with the product's userId under the extra key discussUserId.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PainterHomeActivity;

import entity.ProductEntity;

//大师家界面点击跳转
class ProductPainterClickListener implements View.OnClickListener {
	private final ProductEntity productEntity;
	final ProductAdapter adapter;

	ProductPainterClickListener(ProductAdapter adapter, ProductEntity entity) {
		this.adapter = adapter;
		productEntity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, PainterHomeActivity.class);
		// Only the user id is passed on, not the whole entity.
		intent.putExtra("discussUserId", productEntity.userId);
		adapter.mContext.startActivity(intent);
	}
}
