/*
 * Asks the filter view's change listener to show the original image, but only when the clicked
 * view has the tv_src id; clicks from any other view do nothing.
 */
package com.hh.loseface.content;

import android.view.View;

import com.rongc.shxj.R;

/**
 * 
 * 类描述：查看原图点击事件
 */
class FilterOriginalClickListener implements View.OnClickListener {
	final ImageFilterView filterView;

	FilterOriginalClickListener(ImageFilterView imageFilterView) {
		this.filterView = imageFilterView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_src:
			filterView.filterChangerListener.originalChoosed();
			break;

		default:
			break;
		}
	}
}
