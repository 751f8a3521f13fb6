/*
 * Cycles the single-line bottom banner through adList. Each run advances the view's shared
 * addSelfIndex, stores the next entry in banObjectEntity and starts a push-out animation on the
 * banner layout. SinglelineBannerAnimListener fills in the new entry's text and picture once that
 * animation ends.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

class SinglelineAdRotator implements Runnable {
    final SinglelineBottomView singlelineBottomView;
    	private final int size;

    SinglelineAdRotator(SinglelineBottomView singlelineBottomView, int size) {
        this.singlelineBottomView = singlelineBottomView;
        this.size = size;
    }

    @Override
    public void run() {
		// Resets the counter at size*100 so it never grows without bound; with size 4 it resets at
		// 400, then 1 % 4 selects index 1. A size of 0 makes the modulo throw.
		if(singlelineBottomView.addSelfIndex == size * 100) {
			singlelineBottomView.addSelfIndex = 0;
		}
		singlelineBottomView.addSelfIndex ++;
		int realIndex = singlelineBottomView.addSelfIndex % size;
		singlelineBottomView.banObjectEntity = singlelineBottomView.adList.get(realIndex);

		Animation AnimTop = AnimationUtils.loadAnimation(singlelineBottomView.mContext, R.anim.push_top_out);
		AnimTop.setAnimationListener(new SinglelineBannerAnimListener(this));
		singlelineBottomView.ad_singleline_layout.setAnimation(AnimTop);
		// Hidden while the out animation plays; the listener makes it visible again with the new
		// entry.
		singlelineBottomView.ad_singleline_layout.setVisibility(View.GONE);
		// Reschedules itself every 3000 ms until the view's onDetachedFromWindow removes it.
		singlelineBottomView.ad_singleline_layout.postDelayed(this, 3000);
	}
}
