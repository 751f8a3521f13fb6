/*
 * On a tap, makes the captured source image the activity's current one and opens discussion on it
 * through discussItem(0).
 */
package com.hh.loseface.activity;

import android.view.View;

import entity.PsSrcEntity;

/**
 * 评论头部显示的求P原图
 */
class DiscussClickListener implements View.OnClickListener {
	final PsProductActivity activity;
	private final PsSrcEntity src;

	DiscussClickListener(PsProductActivity activity, PsSrcEntity src) {
		this.activity = activity;
		this.src = src;
	}

	@Override
	public void onClick(View v) {
		activity.psSrcEntity = src;
		activity.discussItem(0);
	}
}
