/*
 * Forwards a tap on a filter list row to the filter view's change listener, passing only the row
 * position and ignoring the row view and id.
 */
package com.hh.loseface.content;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类描述：滤镜列表点击事件
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final ImageFilterView filterView;

	FilterItemClickListener(ImageFilterView imageFilterView) {
		this.filterView = imageFilterView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		filterView.filterChangerListener.onItemClick(position);
	}
}
