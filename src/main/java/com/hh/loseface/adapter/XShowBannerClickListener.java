/*
 * Handles a tap on a feed banner according to the banner's action type. A url action opens the web
 * view on the click URL with jumpType 2. A download action sends an app-click request for the
 * banner's click id, passing a DownloadHandler built on this listener. Other action types do
 * nothing.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.WebViewActivity;

import entity.XShowListEntity;
import request.RequestManager;
import app.common.AppConstants;

class XShowBannerClickListener implements View.OnClickListener {
    private final XShowListEntity xShowListEntity;
    final XShowAdapter adapter;

    XShowBannerClickListener(XShowAdapter xShowAdapter, XShowListEntity xShowListEntity) {
        this.adapter = xShowAdapter;
        this.xShowListEntity = xShowListEntity;
    }

    @Override
    public void onClick(View view) {
        // banObject must be non-null; XShowAdapter attaches this listener only when it is.
        if (xShowListEntity.banObject
                .getActionType() == AppConstants.ActionType.url) {
            Intent intent = new Intent(
                    adapter.mContext, WebViewActivity.class);
            intent.putExtra("urlData",
                    xShowListEntity.banObject
                            .getClickUrl());
            intent.putExtra("jumpType", 2);
            adapter.mContext.startActivity(intent);
        } else if (xShowListEntity.banObject
                .getActionType() == AppConstants.ActionType.download) {
            RequestManager.requestAppClick(
                    new DownloadHandler(this),
                    xShowListEntity.banObject
                            .getClickId());
        }
    }
}
