/*
 * Opens the large-image preview for one entry, passing its id as joinId and getTotalProduct()
 * under the same "totlePage" key that PsSrcPagerAdapter uses.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PsImagePreviewActivity;

import entity.PricePsEntity;

/**
 * 点求P的图：大图预览原图和所有P图
 */
class PsThumbnailClickListener implements View.OnClickListener {
	final PsXplayAdapter adapter;
	final PricePsEntity entity;

	PsThumbnailClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, PsImagePreviewActivity.class);
		intent.putExtra("joinId", entity.id);
		intent.putExtra("totlePage", entity.getTotalProduct());
		adapter.mContext.startActivity(intent);
	}
}
