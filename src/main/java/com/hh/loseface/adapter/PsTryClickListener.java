/*
 * Opens the product screen for one entry, passing its id as joinId and openTryPs set to true. The
 * adapter supplies only the context that starts the activity.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PsProductActivity;

import entity.PricePsEntity;

/**
 * 参与悬赏：打开晒图详情并直接弹出晒图方式
 */
class PsTryClickListener implements View.OnClickListener {
	final PsXplayAdapter adapter;
	private final PricePsEntity entity;

	PsTryClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, PsProductActivity.class);
		intent.putExtra("joinId", entity.id);
		intent.putExtra("openTryPs", true);
		adapter.mContext.startActivity(intent);
	}
}
