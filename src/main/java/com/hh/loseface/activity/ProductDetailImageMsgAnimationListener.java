/*
 * Does the same for the image message layout: when the attached animation starts, a GONE
 * image_msg_layout becomes visible and slides in with push_left_in. The visibility check keeps a
 * layout that is already showing from animating again; the repeat and end callbacks do nothing.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

/**
 * 作用：图片编辑框弹入
 */
class ProductDetailImageMsgAnimationListener implements Animation.AnimationListener {
    final ProductDetailActivity activity;

    ProductDetailImageMsgAnimationListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (activity.image_msg_layout.getVisibility() == View.GONE) {
            activity.image_msg_layout.setVisibility(View.VISIBLE);
            Animation enter = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
            activity.image_msg_layout.setAnimation(enter);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
