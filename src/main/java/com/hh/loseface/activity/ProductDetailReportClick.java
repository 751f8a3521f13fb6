/*
 * Closes the menu popup and builds a ReportReasonLayout, wiring its item clicks to
 * ProductDetailReportItemListener, which sends the report.
 */
package com.hh.loseface.activity;

import android.view.View;

import com.hh.loseface.widget.ReportReasonLayout;

/**
 * 作用：举报
 */

class ProductDetailReportClick implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductDetailReportClick(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
        //弹出举报理由
       ReportReasonLayout reportImageDialog = new ReportReasonLayout(activity);
        // Passes this click listener so that the item listener can reach the activity through it.
        reportImageDialog.setOnItemClickListener(new ProductDetailReportItemListener(this,reportImageDialog));
    }
}
