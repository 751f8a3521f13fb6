/*
 * Fills the single-line ad view from an ad list delivered as message 1165. A null or empty list
 * hides the view. Otherwise the view is shown with the first ad's title and logo, and a click
 * listener built from this handler is attached to the layout.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import entity.AdvertEntity;

import java.util.List;

class AdSinglelineHandler extends Handler {

	final AdSinglelineView adView;

    AdSinglelineHandler(AdSinglelineView adSinglelineView) {
		this.adView = adSinglelineView;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 1165:/**广告列表 */
        	adView.adList = (List<AdvertEntity>) msg.obj;
        	if (adView.adList != null && adView.adList.size() > 0) {
        		adView.setVisibility(View.VISIBLE);
        		adView.advertEntity = adView.adList .get(0);
        		adView.tv_ad_content.setText(adView.advertEntity.title);
        		adView.imageLoader.displayImage(adView.advertEntity.logo, adView.icon_ad_type, adView.options);
        		// A runnable made from this handler and the ad count is posted after 3000 ms only
        		// when there are two or more ads.
        		if (adView.adList.size() > 1) {
        			adView.adSwitch = new AdSwitchRunnable(this, adView.adList .size());
        			adView.ad_singleline_layout.postDelayed(adView.adSwitch, 3000);
        		}
        		adView.ad_singleline_layout.setOnClickListener(new AdvertClickListener(this));
        	} else {
        		adView.setVisibility(View.GONE);
        	}
        	
            break;
        }
    }
}
