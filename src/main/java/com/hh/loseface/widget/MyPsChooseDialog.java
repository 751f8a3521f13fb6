/*
 * Loads the user's own priced requests (page 1) into the shared list dialog and keeps one
 * PsSrcEntity per row.
 */
package com.hh.loseface.widget;

import android.content.Context;

import entity.PricePsEntity;
import entity.PsSrcEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的求P：自己发的求P，选一条打开
 */
@Deprecated
public class MyPsChooseDialog extends MyPsListDialog {
	private final List<PsSrcEntity> psSrcList = new ArrayList<PsSrcEntity>();

	public MyPsChooseDialog(Context context) {
		super(context);
	}

	public List<PsSrcEntity> getPsSrcList() {
		return psSrcList;
	}

	@Override
	public void refreshUI() {
		RequestManager.requestMyPricePs(handler, 1);
	}

	@Override
	void onLoaded(List<PricePsEntity> list) {
		psSrcList.clear();
		// Entities are filled in the same loop as names, so row i maps to psSrcList.get(i). For
		// example, depict "换背景" with price 5 shows as "换背景（悬赏5元）".
		for (PricePsEntity p : list) {
			PsSrcEntity src = new PsSrcEntity();
			src.id = p.id;
			src.productId = p.productId;
			src.url = p.getThumbnail();
			src.description = p.getDepict();
			src.price = p.getPrice();
			psSrcList.add(src);
			names.add(p.getDepict() + "（悬赏" + p.getPrice() + "元）");
		}
	}
}
