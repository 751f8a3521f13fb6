/*
 * Loads the requests the user has worked on (page 1) and keeps one PsProductEntity per row for the
 * caller.
 */
package com.hh.loseface.widget;

import android.content.Context;

import entity.PricePsEntity;
import entity.PsProductEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的P图：自己P过的求P，选一条打开
 */
@Deprecated
public class MyPsOtherDialog extends MyPsListDialog {
	private final List<PsProductEntity> psList = new ArrayList<PsProductEntity>();

	public MyPsOtherDialog(Context context) {
		super(context);
	}

	public List<PsProductEntity> getPsList() {
		return psList;
	}

	@Override
	public void refreshUI() {
		RequestManager.requestMyPOther(handler, 1);
	}

	@Override
	void onLoaded(List<PricePsEntity> list) {
		psList.clear();
		// Each product gets the request id as its joinId. Products are built alongside names, so
		// row i maps to psList.get(i).
		for (PricePsEntity p : list) {
			PsProductEntity product = new PsProductEntity();
			product.joinId = p.id;
			product.thumbnail = p.getThumbnail();
			psList.add(product);
			names.add(p.getDepict());
		}
	}
}
