/*
 * setTitles rebuilds the row of titles, and each title's click sets the given ViewPager's page.
 * scrollToIndex recolours the titles and stores the index that dispatchDraw uses to draw a 4 px
 * bar under that title. Nothing here listens to the pager, so the highlight only follows page
 * changes when a caller invokes scrollToIndex.
 */
package com.hh.loseface.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排等宽的页签文字，点击切换 ViewPager，当前页签变色并在下方画一条指示线。
 */
public class SimpleViewPagerIndicator extends LinearLayout {

	private static final int COLOR_NORMAL = Color.BLACK;
	private static final int COLOR_SELECTED = 0xFFFE09FE;
	private int currentIndex;
	private Paint paint = new Paint();

	public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		paint.setColor(COLOR_SELECTED);
	}

	public void setTitles(String[] titles, ViewPager viewPager) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(titles[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(16);
			tv.setOnClickListener(new TitleClick(viewPager, i));
			// Width 0 with weight 1 gives every title an equal share of the row.
			addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		scrollToIndex(0);
	}

	public void scrollToIndex(int index) {
		currentIndex = index;
		// An index outside the titles leaves every title in the normal colour, although
		// dispatchDraw still places the bar at that slot.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (getChildCount() > 0) {
			// Each slot is the width divided by the title count. With 900 px and 3 titles, index 1
			// gets a bar from x 300 to 600. Integer division leaves any remainder pixels at the
			// right end.
			int w = getWidth() / getChildCount();
			canvas.drawRect(currentIndex * w, getHeight() - 4, (currentIndex + 1) * w, getHeight(), paint);
		}
	}

	private static class TitleClick implements View.OnClickListener {
		private final ViewPager viewPager;
		private final int index;

		TitleClick(ViewPager viewPager, int index) {
			this.viewPager = viewPager;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
}
