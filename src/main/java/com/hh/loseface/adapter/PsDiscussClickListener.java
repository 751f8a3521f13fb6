/*
 * Opens PsProductActivity for the PricePsEntity this listener was built with, passing the entity's
 * id under "joinId".
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PsProductActivity;

import entity.PricePsEntity;

/**
 * 打开这个求P的晒图详情
 */
class PsDiscussClickListener implements View.OnClickListener {
	final PsXplayAdapter adapter;
	private final PricePsEntity entity;

	PsDiscussClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, PsProductActivity.class);
		// The extra key is "joinId" even though the value is the entity's id field.
		intent.putExtra("joinId", entity.id);
		adapter.mContext.startActivity(intent);
	}
}
