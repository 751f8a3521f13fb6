/*
 * Makes the bottom discussion edit layout appear when the animation this listener is attached to
 * starts. If the layout is GONE, it is made visible and slides in with push_right_in. If it is
 * already visible nothing happens, so repeated starts do not replay the slide.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

/**
 * 作用：底部编辑框弹入
 */
class ProductDetailEditShowAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
        if (activity.discuss_edit_layout.getVisibility() == View.GONE) {
            activity.discuss_edit_layout.setVisibility(View.VISIBLE);

            Animation enter = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
            activity.discuss_edit_layout.setAnimation(enter);
        }
    }

    final ProductDetailActivity activity;

    ProductDetailEditShowAnimationListener(ProductDetailActivity productDetailActivity) {
        activity = productDetailActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
