/*
 * Keeps the discussion emoji pager's page indicator and grid contents in step with the selected
 * page. It holds the same resource list, row count, column count and remainder as the pager. When
 * a page is selected, that page's GridView is filled through initGridView with its page index.
 */
package com.hh.loseface.content;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import java.util.List;

import entity.ResourceEntity;

class EmojiDiscussPageChangeListener implements ViewPager.OnPageChangeListener {
			final EmojiDiscussGridView emojiDiscussGridView;

			EmojiDiscussPageChangeListener(EmojiDiscussGridView emojiDiscussGridView, final List<ResourceEntity> resourceEntities,
					final int rowNum, final int columnNum, final int remainder) {
				this.emojiDiscussGridView=emojiDiscussGridView;
				this.resourceEntities = resourceEntities;
				this.rowNum = rowNum;
				this.columnNum = columnNum;
				this.remainder = remainder;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			private final List<ResourceEntity> resourceEntities;
			private final int rowNum;
			private final int columnNum;
			private final int remainder;

			@Override
			public void onPageSelected(int position) {
				// The view stored in views at the selected position is cast to GridView, so each
				// page view is expected to be one.
				emojiDiscussGridView.pagerPointer.setCurrentPager(position);
				emojiDiscussGridView.initGridView(resourceEntities, rowNum,
						columnNum, remainder, position,
						(GridView) emojiDiscussGridView.views.get(position));
			}
		}
