/*
 * Opens the in-app web page for the advert shown in the owning handler's ad view whenever the view
 * is tapped.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.WebViewActivity;

class AdvertClickListener implements View.OnClickListener {

    final AdSinglelineHandler handler;

    AdvertClickListener(AdSinglelineHandler adSinglelineHandler) {
        handler = adSinglelineHandler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.adView.mContext, WebViewActivity.class);
        // Type 1 passes the depict text as the page data and type 2 passes the url; any other type
        // starts the page with neither extra set.
        if (handler.adView.advertEntity.type == 1) {//跳转到H5
            intent.putExtra("jumpType", 1);
            intent.putExtra("urlData", handler.adView.advertEntity.depict);
        } else if (handler.adView.advertEntity.type == 2) {
            intent.putExtra("jumpType", 2);
            intent.putExtra("urlData", handler.adView.advertEntity.url);
        }
        handler.adView.mContext.startActivity(intent);
    }
}
