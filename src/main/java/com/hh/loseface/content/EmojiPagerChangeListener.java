/*
 * Keeps an emoji pager's indicator and grid contents in step with the selected page. Each
 * selection moves pagerPointer and fills that page's GridView, taken from the grid view's views
 * list. The grid is filled from the full resource list using the row, column and remainder values
 * fixed at construction.
 */
package com.hh.loseface.content;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.util.List;

class EmojiPagerChangeListener implements ViewPager.OnPageChangeListener {
    
	    final EmojiGridView emojiGridView;
	    private final List resourceEntities;
	    private final int rowNum;
	    private final int columnNum;
	    private final int remainder;

         EmojiPagerChangeListener(EmojiGridView emojiGridView, List resourceEntities, int rowNum, int columnNum, int remainder) {
	    this.emojiGridView = emojiGridView;
		    this.resourceEntities = resourceEntities;
		    this.rowNum = rowNum;
		    this.columnNum = columnNum;
		    this.remainder = remainder;
	}

		@Override
		public void onPageSelected(int position) {
			//设置当前索引
			emojiGridView.pagerPointer.setCurrentPager(position);
			//指定到相应页码元素在资源中的位置，并初始化网格视图数据
			emojiGridView.initGridView(resourceEntities, rowNum, columnNum, remainder, position, (GridView) emojiGridView.views.get(position));
		}
		
		/**
		 * Scroll offsets and state changes are ignored; only the settled page matters.
		 */
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
