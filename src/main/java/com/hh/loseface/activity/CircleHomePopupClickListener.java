package com.hh.loseface.activity;

import android.view.View;
import android.widget.AdapterView;

import request.RequestManager;
import message.MessageSender;

class CircleHomePopupClickListener implements AdapterView.OnItemClickListener {

	final CircleHomeActivity owner;

	CircleHomePopupClickListener(CircleHomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			owner.listPopupWindow.dismiss();
			// Uses the cached owner account if it is loaded. Otherwise it requests the account,
			// and sendMsg makes its answer open the message.
			if (owner.userMsgEntity != null) {
				MessageSender.getinstance().sendMsgTo(owner,
						owner.userMsgEntity);
			} else {
				if (owner.circleEntity != null) {
					owner.sendMsg = true;
					RequestManager.requestUserAccountInfo(owner.handler,
							owner.circleEntity.userId);
				}
			}
		}
	}

}
