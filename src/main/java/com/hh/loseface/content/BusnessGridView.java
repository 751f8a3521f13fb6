/*
 * Shows a paged grid of resource entries: each page is a GridView of 2 rows by COLUMNNUM columns,
 * and the pages sit in a ViewPager with a PagerPointer under it. The constructor inflates the
 * layout and keeps the pager's LayoutParams. init then cuts the list into pages and resizes the
 * pager to fit them. toggle switches the whole view between VISIBLE and GONE.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import entity.ResourceEntity;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.widget.PagerPointer;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 更多贴纸
 */
public class BusnessGridView extends BaseView {
	private ViewPager emoji_viewPager;
	private ArrayList<View> views;
	PagerPointer pagerPointer;
	int pagerSize;
	List<ResourceEntity> resourceEntities;

	private boolean hasInited;
	private int rowNum = 3;

	/**
	 * Computed in integer steps before the 0.8 factor: with a 1080 px screen, 1080*3/4 = 810,
	 * times 0.8 gives 648. This is only the height until initMoreImagePager replaces it.
	 */
	private int pagerHeight = (int) (AppConfig.mScreenWidth * rowNum / 4 * 0.8);

	private ViewGroup.LayoutParams pagerParams;

	public final static int COLUMNNUM = 4;

	public final static int MAX_ROWNUM = 2;
	/**
	 * Static finals are fixed when the class first loads, so AppConfig.mScreenWidth must already
	 * hold the screen width by then. With 1080 the spacing is 21 px.
	 */
	public static final int gridVerSpacing = AppConfig.mScreenWidth / 50;
	public static final int gridHorSpacing = AppConfig.mScreenWidth / 50;

	AbsListView.LayoutParams gridParams;

	public BusnessGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_emoji_busness_gridview_pager, this, true);
		findView();
	}

	public void findView() {
		emoji_viewPager = (ViewPager) findViewById(R.id.emoji_viewPager);
		pagerPointer = (PagerPointer) findViewById(R.id.pagerPointer);

		// pagerParams is kept so that initMoreImagePager can change the height later. That method
		// fails if findView has not run first.
		pagerParams = emoji_viewPager.getLayoutParams();
		pagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		pagerParams.height = pagerHeight;
		emoji_viewPager.setLayoutParams(pagerParams);
	}

	public void init(List<ResourceEntity> list) {
		if (!hasInited) {
			this.resourceEntities = list;
			initMoreImagePager(2, COLUMNNUM);
		}
	}

	public void toggle() {
		// A view that is INVISIBLE counts as not visible here, so toggle shows it.
		if (getVisibility() == View.VISIBLE) {
			dismiss();
		} else {
			show();
		}
	}

	private void show() {
		setVisibility(View.VISIBLE);
	}

	private void dismiss() {
		setVisibility(View.GONE);
	}

	private void initMoreImagePager(int rows, int columns) {
		if (resourceEntities != null) {
			// The page count is the entry count divided by cells per page, rounded up. For
			// example, 10 entries at 2 x 4 give rest 2 and therefore 2 pages, while 16 entries
			// give exactly 2 pages.
			int rest = resourceEntities.size() % (rows * columns);
			if (rest != 0) {
				pagerSize = resourceEntities.size() / (rows * columns) + 1;
			} else {
				pagerSize = resourceEntities.size() / (rows * columns);
			}
			views = new ArrayList<View>();
			// With a 1080 px screen and 4 columns, 3240 / 17.6 = 184.09, so each square cell is
			// 184 px.
			int gridItemSize = (int) (AppConfig.mScreenWidth * (3) / (4.4 * columns));
			gridParams = new AbsListView.LayoutParams(gridItemSize, gridItemSize);
			for (int i = 0; i < pagerSize; i++) {
				GridView gridView = new GridView(mContext);
				gridView.setTag(i);
				gridView.setNumColumns(columns);
				gridView.setVerticalSpacing(gridVerSpacing);
				gridView.setHorizontalSpacing(gridHorSpacing);
				gridView.setTag(i);
				gridView.setAdapter(new BusnessGridAdapter(this, gridView, rows, columns, rest));
				views.add(gridView);
			}
			BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(views);
			emoji_viewPager.setAdapter(adapter);
			// The final height is two rows' worth plus an eighth of a cell: 1080*2/4 = 540, times
			// 0.8 is 432, plus 184/8 = 23, giving 455 px.
			pagerHeight = (int) (AppConfig.mScreenWidth * rows / columns * 0.8) + gridItemSize / 8;
			pagerParams.height = pagerHeight;
			emoji_viewPager.setLayoutParams(pagerParams);
			emoji_viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
			// The pointer is given the page count so it can show one marker per grid page.
			pagerPointer.setViewPager(emoji_viewPager, views.size());
		}
	}

	public int getHigherHeight() {
		int totalHeight = getHeight();
		// The extra height only applies when rowNum is 1. In that case one row of width
		// screenWidth/COLUMNNUM is added per missing row up to MAX_ROWNUM, for example 1080/4 =
		// 270 px.
		if (rowNum == 1) {
			totalHeight = getHeight() + AppConfig.mScreenWidth * (MAX_ROWNUM - rowNum) / COLUMNNUM;
		}
		return totalHeight;
	}

}
