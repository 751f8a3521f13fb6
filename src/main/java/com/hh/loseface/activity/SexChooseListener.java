/*
 * Applies the gender picked in GenderLayout. It updates the label, stores the matching code on the
 * shared static account and sends an update request, then dismisses the layout whatever was
 * picked.
 */
package com.hh.loseface.activity;

import android.view.View;

import listener.ItemClickCallback;
import request.RequestManager;

import com.hh.loseface.widget.GenderLayout;

class SexChooseListener implements ItemClickCallback {

	final AccountSetActivity activity;

	private final GenderLayout setSexDialog;

	SexChooseListener(AccountSetActivity accountSetActivity, GenderLayout setSexDialog) {
		activity = accountSetActivity;
		this.setSexDialog = setSexDialog;
	}

	@Override
	public void onItemClick(View v, int state) {
		// The picked index and the stored code are inverted: state 0 shows 男 and stores sex 1, and
		// state 1 shows 女 and stores sex 0. Any other state only dismisses the layout.
		switch (state) {
		case 0:
			activity.tv_sex.setText("男");
			AccountSetActivity.userAccountEntity.sex = 1;
			RequestManager.requestUpdateUser(activity.handler, AccountSetActivity.userAccountEntity, false);
			break;
		case 1:
			activity.tv_sex.setText("女");
			AccountSetActivity.userAccountEntity.sex = 0;
			RequestManager.requestUpdateUser(activity.handler, AccountSetActivity.userAccountEntity, false);
			break;
		}
		setSexDialog.dismiss();
	}
}
