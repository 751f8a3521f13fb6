/*
 * When the ad's out animation ends, writes the current advertEntity's title and logo into the ad
 * view reached through adSwitchRunnable.adHandler.adView. It then shows the layout again and
 * starts a push-in animation from the bottom. The start and repeat callbacks do nothing.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

class SinglelineAdShowListener implements Animation.AnimationListener {
    final AdSwitchRunnable adSwitchRunnable;

    SinglelineAdShowListener(AdSwitchRunnable adSwitchRunnable) {
        this.adSwitchRunnable = adSwitchRunnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The content is replaced only in onAnimationEnd, after the outgoing ad has finished its
        // animation and before the layout is shown again.
        adSwitchRunnable.adHandler.adView.tv_ad_content.setText(adSwitchRunnable.adHandler.adView.advertEntity.title);
        adSwitchRunnable.adHandler.adView.imageLoader.displayImage(adSwitchRunnable.adHandler.adView.advertEntity.logo, adSwitchRunnable.adHandler.adView.icon_ad_type, adSwitchRunnable.adHandler.adView.options);
        adSwitchRunnable.adHandler.adView.ad_singleline_layout.setVisibility(View.VISIBLE);
        Animation AnimBottom = AnimationUtils.loadAnimation(adSwitchRunnable.adHandler.adView.mContext, R.anim.push_bottom_in);
        adSwitchRunnable.adHandler.adView.ad_singleline_layout.setAnimation(AnimBottom);

    }
}
