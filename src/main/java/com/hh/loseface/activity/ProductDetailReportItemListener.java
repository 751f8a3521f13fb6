/*
 * Reports the current product with the reason picked in ReportReasonLayout. The clicked position
 * indexes the layout's action strings, the chosen string goes into the report request, and the
 * layout is then dismissed.
 */
package com.hh.loseface.activity;

import android.view.View;

import com.hh.loseface.widget.ReportReasonLayout;

import listener.ItemClickCallback;
import request.RequestManager;

/**
 * 作用：举报商品监听
 */
class ProductDetailReportItemListener implements ItemClickCallback {
    private final ReportReasonLayout reportImageDialog;
    /**
     * Used to read the activity's handler and current productEntity at click time, not at
     * construction.
     */
    final ProductDetailReportClick reportClick;

    ProductDetailReportItemListener(ProductDetailReportClick click, ReportReasonLayout view) {
        reportClick = click;
        reportImageDialog = view;
    }

    @Override
    public void onItemClick(View view, int position) {
        //请求举报
        RequestManager.requestReportProduct(reportClick.activity.handler, reportClick.activity.productEntity.productId, reportImageDialog.getActionString()[position]);
        reportImageDialog.dismiss();
    }
}
