/*
 * Completes the banner swap that SinglelineAdRotator starts. When the push-out animation ends, it
 * writes banObjectEntity's name and picture into the bottom view, makes the layout visible again
 * after the rotator set it GONE, and plays the push-in animation. The start and repeat callbacks
 * are empty.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

class SinglelineBannerAnimListener implements Animation.AnimationListener {
    final SinglelineAdRotator singlelineAdRotator;

    SinglelineBannerAnimListener(SinglelineAdRotator singlelineAdRotator) {
        this.singlelineAdRotator = singlelineAdRotator;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // banObjectEntity is read here rather than captured at construction, so the view shows
        // whichever entry the latest rotator run selected.
        singlelineAdRotator.singlelineBottomView.tv_ad_content.setText(singlelineAdRotator.singlelineBottomView.banObjectEntity.getName());
        singlelineAdRotator.singlelineBottomView.imageLoader.displayImage(singlelineAdRotator.singlelineBottomView.banObjectEntity.getPicUrl(), singlelineAdRotator.singlelineBottomView.icon_ad_type, singlelineAdRotator.singlelineBottomView.options);
        singlelineAdRotator.singlelineBottomView.ad_singleline_layout.setVisibility(View.VISIBLE);
        Animation AnimBottom = AnimationUtils.loadAnimation(singlelineAdRotator.singlelineBottomView.mContext, R.anim.push_bottom_in);
        singlelineAdRotator.singlelineBottomView.ad_singleline_layout.setAnimation(AnimBottom);
    }
}
