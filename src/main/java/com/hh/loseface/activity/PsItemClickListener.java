/*
 * Handles a tap in a list shown from the fantasy screen's popup. It dismisses the list popup and
 * each of the three choose dialogs that exists, then opens PsProductActivity for the tapped entry,
 * passing its joinId.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import entity.PsProductEntity;

class PsItemClickListener implements AdapterView.OnItemClickListener {
	final FantasyPsItemClickListener fantasyListener;

	PsItemClickListener(FantasyPsItemClickListener fantasyPsItemClickListener) {
		fantasyListener = fantasyPsItemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fantasyListener.activity.listPopupWindow.dismiss();
		if (fantasyListener.activity.chooseMyPsDialog != null) {
			fantasyListener.activity.chooseMyPsDialog.dismiss();
		}
		if (fantasyListener.activity.choosePsStateDialog != null) {
			fantasyListener.activity.choosePsStateDialog.dismiss();
		}
		if (fantasyListener.activity.chooseMyPsOtherDialog != null) {
			fantasyListener.activity.chooseMyPsOtherDialog.dismiss();
		}
		// The tapped entry is read from chooseMyPsOtherDialog's list at the same position as the
		// tap, with no offset.
		PsProductEntity product = fantasyListener.activity.chooseMyPsOtherDialog.getPsList().get(position);
		Intent i = new Intent(fantasyListener.activity, PsProductActivity.class);
		i.putExtra("joinId", product.joinId);
		fantasyListener.activity.startActivity(i);
	}
}
