/*
 * Fills one page of the discussion emoji pager. Each GridView carries its page number as an
 * Integer tag, which maps a cell to a flat index in the shared resource list. Each cell is an
 * ImageView that shows a placeholder until the image loader fetches the resource URL. The cell is
 * tagged with its ResourceEntity so EmojiDiscussItemClickListener can read it back.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rongc.shxj.R;

import java.util.List;

import entity.ResourceEntity;

class EmojiDiscussAdapter extends BaseAdapter {
			private final GridView gridView;
			private final int rowNum;
			private final int columnNum;
			final EmojiDiscussGridView emojiDiscussGridView;

			EmojiDiscussAdapter(EmojiDiscussGridView emojiDiscussGridView, GridView gridView,
					final int rowNum, final int columnNum,
					final List<ResourceEntity> resourceEntities,
					final int remainder) {
				this.emojiDiscussGridView=emojiDiscussGridView;
				this.gridView = gridView;
				this.rowNum = rowNum;
				this.columnNum = columnNum;
				this.resourceEntities = resourceEntities;
				this.remainder = remainder;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// The index is the page times the cells per page, plus the position. For example,
				// page 2 of a 2×7 grid at cell 4 reads entry 2*14+4 = 32.
				int currentIndex = ((Integer) (gridView.getTag()))
						* (rowNum * columnNum) + position;
				ResourceEntity entryItem = resourceEntities.get(currentIndex);

				ImageView imageView = new ImageView(emojiDiscussGridView.mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setLayoutParams(emojiDiscussGridView.gridParams);
				imageView.setImageResource(R.drawable.emotion_normal);
				imageView.setTag(entryItem);
				emojiDiscussGridView.imageLoader.displayImage(entryItem.imageUrl,
						imageView,
						emojiDiscussGridView.getNormalOption(false));
				imageView.setOnClickListener(new EmojiDiscussItemClickListener(this));
				return imageView;
			}

			private final List<ResourceEntity> resourceEntities;
			private final int remainder;

			@Override
			public int getCount() {
				// Every page except the last holds rowNum*columnNum cells, and the last holds
				// remainder, or a full page when remainder is 0. With 14 cells per page, pagerSize
				// 3 and remainder 2, the third page shows 2 cells.
				return (((Integer) (gridView.getTag())) != (emojiDiscussGridView.pagerSize - 1) ? (rowNum * columnNum)
						: (remainder == 0 ? (rowNum * columnNum) : remainder));
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}
		}
