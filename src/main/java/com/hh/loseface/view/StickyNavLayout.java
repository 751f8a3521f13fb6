/*
 * Scrolls itself vertically between 0 and topHeight to hide the header, then leaves scrolling to
 * the list on the current page. onMeasure sizes the pager and the scroll limit. The intercept
 * logic decides who gets a vertical drag, onTouchEvent turns drags into scrollBy, and scrollTo
 * clamps every offset. currentList caches the visible page's list until pagerChanged clears it.
 */
package com.hh.loseface.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.rongc.shxj.R;

/**
 * 头部 + 指示器 + ViewPager 的纵向布局：上滑先把头部滚走，指示器停在距顶部 navFloatTop 处，
 * 再由当前页的列表自己滚动；列表回到顶部后下拉再把头部拉出来。
 */
public class StickyNavLayout extends LinearLayout {

	private View mTop, mNav;
	private ViewPager mViewPager;
	private AbsListView innerList;
	private int navFloatTop, topHeight, touchSlop;
	private float lastY;
	private boolean dragging;

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTop = getChildAt(0);
		// onMeasure uses both views without null checks, so the inflated layout must contain these
		// ids; the header is simply the first child.
		mNav = findViewById(R.id.id_stickynavlayout_indicator);
		mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
	}

	/** 指示器悬停时距顶部的距离（标题栏高度） */
	public void setNavFloatTop(int px) {
		navFloatTop = px;
		requestLayout();
	}

	/** 切换页后重新找当前页的列表 */
	public void pagerChanged() {
		innerList = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
		// The pager gets exactly the height left under the floating nav. For example, a 1000 px
		// layout with a 100 px nav and navFloatTop 80 gives 820. The second measure only runs when
		// that height changes.
		int pagerHeight = Math.max(0, getMeasuredHeight() - mNav.getMeasuredHeight() - navFloatTop);
		if (params.height != pagerHeight) {
			params.height = pagerHeight;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		// This is the maximum scroll: a 400 px header with navFloatTop 80 can scroll 320 px,
		// leaving 80 px showing above the nav.
		topHeight = Math.max(0, mTop.getMeasuredHeight() - navFloatTop);
	}

	private AbsListView currentList() {
		if (innerList == null) {
			for (int i = 0; i < mViewPager.getChildCount(); i++) {
				View page = mViewPager.getChildAt(i);
				// The page whose left edge equals the pager's scrollX is the one on screen.
				if (page.getLeft() == mViewPager.getScrollX()) {
					View list = page.findViewById(R.id.id_stickynavlayout_innerscrollview);
					if (list instanceof AbsListView) {
						innerList = (AbsListView) list;
					}
				}
			}
		}
		return innerList;
	}

	private boolean listAtTop() {
		AbsListView list = currentList();
		// A missing or empty list counts as being at the top, so the header can always be pulled
		// back down.
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			if (Math.abs(dy) > touchSlop) {
				// The layout takes the drag while the header is partly shown, unless the finger
				// pulls down when it is already fully shown. Once the header is hidden, it takes
				// the drag only when pulling down with the list at its top. Every other drag goes
				// to the children.
				boolean topShown = getScrollY() < topHeight;
				// 头部未滚走时拦截；头部已滚走、列表在顶部且下拉时也拦截
				if ((topShown && !(dy > 0 && getScrollY() == 0)) || (!topShown && dy > 0 && listAtTop())) {
					// While this flag is set, onTouchEvent reports the gesture as handled.
					dragging = true;
					// Restarting from here keeps the first scroll step from including the
					// touch-slop distance.
					lastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastY;
			lastY = event.getY();
			// A downward finger movement (dy > 0) lowers scrollY and reveals the header; scrollTo
			// clamps the result.
			scrollBy(0, (int) -dy);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging || super.onTouchEvent(event);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Every scroll, including scrollBy, stays within 0 and topHeight.
		super.scrollTo(x, Math.max(0, Math.min(y, topHeight)));
	}
}
