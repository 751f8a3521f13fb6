/*
 * Keeps a BusnessGridView's page indicator in step with its ViewPager by passing each selected
 * page index to its pagerPointer. Scroll progress and scroll-state changes are ignored.
 */
package com.hh.loseface.content;

import android.support.v4.view.ViewPager;

/**
 * 更多贴纸分页：指示点跟随当前页。
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
	final BusnessGridView busnessGridView;

	EmojiPageChangeListener(BusnessGridView busnessGridView) {
		this.busnessGridView = busnessGridView;
	}

	@Override
	public void onPageSelected(int position) {
		busnessGridView.pagerPointer.setCurrentPager(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
