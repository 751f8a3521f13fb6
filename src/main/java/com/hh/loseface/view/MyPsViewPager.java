/*
 * Watches raw touches before the pager handles them. It records x on down, and on up it may call
 * onLoadMore(true) before passing the event to super.
 */
package com.hh.loseface.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图预览的 ViewPager：在最后一页（setCount 给的总数）继续向左滑时通知加载更多
 */
public class MyPsViewPager extends ViewPager {
	private OnLoadMoreListener onLoadMoreListener;
	private int count;
	private float downX;

	public MyPsViewPager(Context context) {
		super(context);
	}

	public MyPsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		this.onLoadMoreListener = onLoadMoreListener;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			// Read before super, while getCurrentItem() is still the page the swipe began on.
			float dx = ev.getX() - downX;
			// Fires only on the last page, which is count - 1, after a leftward move larger than a
			// sixth of the width. In a 600 px pager, going from x 500 to 350 gives dx -150, which
			// passes the 100 threshold. A count of 0 disables the check.
			if (onLoadMoreListener != null && count > 0 && getCurrentItem() == count - 1 && -dx > getWidth() / 6) {
				onLoadMoreListener.onLoadMore(true);
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public interface OnLoadMoreListener {
		void onLoadMore(boolean loadMore);
	}
}
