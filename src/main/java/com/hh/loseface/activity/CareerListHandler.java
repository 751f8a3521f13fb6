/*
 * Routes the career-list replies into CareerActivity. The first 1090 reply fills the career-type
 * list, selects its first entry and requests the industries for that type. Later 1090 replies fill
 * the career list. A null or empty list changes nothing.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import request.RequestManager;

import java.util.List;

class CareerListHandler extends Handler {

	final CareerActivity owner;

	CareerListHandler(CareerActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1090 :
				List lists = (List) msg.obj;
				if (lists != null && lists.size() > 0) {
					if (owner.isCareerType) {
						owner.careerTypeList.clear();
						owner.careerTypeList.addAll(lists);
						owner.careerTypeAdapter.notifyDataSetChanged();
						// Cleared before the industry request, so the reply to that request fills
						// careerList rather than replacing the types.
						owner.isCareerType = false;
						RequestManager
								.requestSysIndustryInfo(owner.handler,
										owner.careerTypeList.get(0).id);
						owner.careerTypeAdapter.setSelect(0);
					} else {
						owner.careerList.clear();
						owner.careerList.addAll(lists);
						owner.careerAdapter.notifyDataSetChanged();
					}
				}
				break;

			default :
				break;
		}
	}

}
