package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import entity.AdvertEntity;

import java.util.List;

/**
 * Applies the ad list result to its AdSinglelineView.
 */
class AdSinglelineHandler extends Handler {

	final AdSinglelineView adSinglelineView, adView;

    AdSinglelineHandler(AdSinglelineView adSinglelineView) {
		this.adSinglelineView = adView = adSinglelineView;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        // obj holds the ad list. Null or empty hides the whole view; otherwise the first ad is
        // shown.
        case 1165:/**广告列表 */
        	adSinglelineView.adList = (List<AdvertEntity>) msg.obj;
        	if (adSinglelineView.adList != null && adSinglelineView.adList.size() > 0) {
        		adSinglelineView.setVisibility(View.VISIBLE);
        		adSinglelineView.advertEntity = adSinglelineView.adList .get(0);
        		adSinglelineView.tv_ad_content.setText(adSinglelineView.advertEntity.title);
        		adSinglelineView.imageLoader.displayImage(adSinglelineView.advertEntity.logo, adSinglelineView.icon_ad_type, adSinglelineView.options);
        		// With two or more ads, switching starts after 3000 ms, using the list size taken
        		// now.
        		if (adSinglelineView.adList.size() > 1) {
        			final int size = adSinglelineView.adList .size();
        			adSinglelineView.adSwitch = new AdSwitchRunnable(this, size);
        			adSinglelineView.ad_singleline_layout.postDelayed(adSinglelineView.adSwitch, 3000);
        		}
        		adSinglelineView.ad_singleline_layout.setOnClickListener(new AdvertClickListener(this));
        	} else {
        		adSinglelineView.setVisibility(View.GONE);
        	}
        	
            break;
        }
    }
}
