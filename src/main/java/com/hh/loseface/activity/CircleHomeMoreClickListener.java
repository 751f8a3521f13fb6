/*
 * Handles the circle home's "more" popup. Item 0 puts the works list into edit mode and shows the
 * submit button. Item 1 opens CircleEditActivity with the current circle under "circleEntity".
 * Both close the popup, and other positions do nothing.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CircleHomeMoreClickListener implements AdapterView.OnItemClickListener {

	final CircleHomeActivity owner;

	CircleHomeMoreClickListener(CircleHomeActivity activity) {
		owner = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
			case 0 :
				owner.isEditMode = true;
				owner.circleProductAdapter.setEditMode(owner.isEditMode);
				owner.btn_submit.setVisibility(View.VISIBLE);
				owner.listPopupWindow.dismiss();
				break;
			case 1 :
				Intent intent = new Intent(owner, CircleEditActivity.class);
				intent.putExtra("circleEntity", owner.circleEntity);
				owner.startActivity(intent);
				owner.listPopupWindow.dismiss();
				break;
			default :
				break;
		}
	}

}
