/*
 * Handles a praise click on a PricePsEntity. It marks the entity as praised, raises its
 * totalPraise, sends the praise request, and redraws the adapter so the new count shows at once.
 */
package com.hh.loseface.adapter;

import android.view.View;

import entity.PricePsEntity;
import request.RequestManager;
import app.common.AppConstants;

/**
 * 给求P点赞：本地先加一，再发请求
 */
class PsPraiseClickListener implements View.OnClickListener {
	final PsXplayAdapter adapter;
	private final PricePsEntity entity;

	PsPraiseClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// PsXplayAdapter disables the layout once praised.
		entity.isZ = "1";
		entity.totalPraise++;
		// The handler is null, so this click does not handle the server's reply; the local count
		// stays raised even if the request fails.
		RequestManager.requestPraiseProduct(null, entity.productId, AppConstants.PraiseAction.praise);
		adapter.notifyDataSetChanged();
	}
}
