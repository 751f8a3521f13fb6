/*
 * Runs the report flow for PsProductActivity in two steps. A click closes the popup and, if a
 * source entity is loaded, opens a ReportReasonLayout with this object as its item callback.
 * Picking a reason sends the product id and the chosen reason text to the activity's handler, then
 * closes the layout.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.hh.loseface.widget.ReportReasonLayout;

import listener.ItemClickCallback;
import request.RequestManager;

/**
 * 举报当前的求P原图：先选举报理由
 */
class ReportClickListener implements View.OnClickListener, ItemClickCallback {
	final PsProductActivity activity;
	private final PopupWindow popupWindow;
	private ReportReasonLayout reportReasonLayout;

	ReportClickListener(PsProductActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		// Without a loaded entity no layout opens, so this object is never registered to get a
		// reason pick.
		if (activity.psSrcEntity != null) {
			reportReasonLayout = new ReportReasonLayout(activity);
			reportReasonLayout.setOnItemClickListener(this);
		}
	}

	/** A reason was chosen. */
	@Override
	public void onItemClick(View v, int position) {
		// The position indexes the layout's action strings; for example, the second row sends
		// getActionString()[1].
		RequestManager.requestReportProduct(activity.handler, activity.psSrcEntity.productId,
				reportReasonLayout.getActionString()[position]);
		reportReasonLayout.dismiss();
	}
}
