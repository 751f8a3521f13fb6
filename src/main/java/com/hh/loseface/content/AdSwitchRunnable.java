/*
 * Rotates a single-line ad strip. Each run advances a counter kept on the handler's ad view and
 * picks the next ad from its list by modulo. It then starts a push-out animation on the layout,
 * hides the layout, and posts itself again on that layout after 3 seconds.
 * SinglelineAdShowListener receives the animation's callbacks.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rongc.shxj.R;

/**
 * 
 * 类描述：设置广告图片切换
 */
class AdSwitchRunnable implements Runnable {
	final AdSinglelineHandler adHandler;
	private final int size;

	AdSwitchRunnable(AdSinglelineHandler adSinglelineHandler, int size) {
		this.adHandler = adSinglelineHandler;
		this.size = size;
	}

	@Override
	public void run() {
		// The counter wraps at 100*size, which is a multiple of size, so the modulo sequence is
		// unbroken: with size 4, 400 resets to 0, the increment makes 1, and index 1 follows index
		// 0 as 401 would have.
		if (adHandler.adView.addSelfIndex == 100 * size) { // 阻止index无限增加
			adHandler.adView.addSelfIndex = 0;
		}
		// 设置图片跳转
		adHandler.adView.addSelfIndex++;
		// The counter is incremented before the modulo, so the first run shows index 1, not 0.
		int index = adHandler.adView.addSelfIndex % size;
		adHandler.adView.advertEntity = adHandler.adView.adList.get(index);

		// 设置动画效果
		Animation animation1 = AnimationUtils.loadAnimation(adHandler.adView.mContext, R.anim.push_top_out);
		animation1.setAnimationListener(new SinglelineAdShowListener(this));
		adHandler.adView.ad_singleline_layout.setAnimation(animation1);
		adHandler.adView.ad_singleline_layout.setVisibility(View.GONE);

		// 每3秒执行一次. AdSinglelineView.onDetachedFromWindow removes it when the view leaves its window.
		adHandler.adView.ad_singleline_layout.postDelayed(this, 3000);
	}
}
