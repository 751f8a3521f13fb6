/*
 * Handles taps in PsProductActivity's title-bar popup list. Only position 0 does anything: it runs
 * the download action through a DownloadClickListener built on the spot.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 标题菜单：0 收藏，把当前的求P原图存进相册
 */
class PsProductMenuItemListener implements AdapterView.OnItemClickListener {
	final PsProductActivity activity;

	PsProductMenuItemListener(PsProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			// The listener gets the activity's listPopupWindow, and its onClick is called directly
			// with the tapped row's view.
			new DownloadClickListener(activity, activity.listPopupWindow).onClick(view);
		}
	}
}
