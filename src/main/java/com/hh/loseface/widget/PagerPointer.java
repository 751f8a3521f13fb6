/*
 * Row of dots for a ViewPager. setViewPager builds one dot per page and selects the current one;
 * setCurrentPager moves the selection and updates the edge flags. No page change listener is
 * registered here, so callers must call setCurrentPager whenever the page changes.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

import gesture.GestureListener;

/**
 * 翻页指示点：每页一个点，当前页的点为选中状态；首页、末页的标记供 PagerTouchListener 判断越界滑动。
 */
public class PagerPointer extends LinearLayout {
	float lastX;
	/**
	 * Both flags start true, as they would for a single page.
	 */
	boolean isFirstPager = true;
	boolean isLastPager = true;
	private ViewPager viewPager;
	private int count;

	public PagerPointer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager viewPager, int count) {
		this.viewPager = viewPager;
		this.count = count;
		removeAllViews();
		// Each dot is a sixtieth of the screen width: 1080 px gives 18 px dots with 9 px margins
		// on every side.
		int size = AppConfig.mScreenWidth / 60;
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			point.setImageResource(R.drawable.pager_point);
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(point, params);
		}
		setCurrentPager(viewPager.getCurrentItem());
	}

	/** 在首页右滑、末页左滑时回调 listener（用于切换到上一个 / 下一个分组） */
	public void setGestureListener(GestureListener listener) {
		// setViewPager must be called first, because viewPager is null before it.
		viewPager.setOnTouchListener(new PagerTouchListener(this, listener));
	}

	public void setCurrentPager(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		isFirstPager = position <= 0;
		// With a count of 0 or 1, both flags end up true.
		isLastPager = position >= count - 1;
	}
}
