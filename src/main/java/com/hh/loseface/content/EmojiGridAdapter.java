/*
 * Fills one page of a paged emoji grid. The page number is read from the GridView's Integer tag,
 * and each cell maps to a global index into the grid view's shared resource list. Every cell is a
 * new ImageView wired to an EmojiItemClickListener for that global index. Global items 0 and 1
 * show local drawable ids, and the rest load from their URLs through the owning view's image
 * loader.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.rongc.shxj.R;

import entity.ResourceEntity;

/**
 * 
 * 类描述： 选择图标的适配器
 */
class EmojiGridAdapter extends BaseAdapter {

	final ImageDiscussGridView discussGrid;
	private final GridView gridView;
	/** 行和一行的个数 **/
	private final int rowNum;
	private final int columnNum;
	private final int remainder;

	EmojiGridAdapter(ImageDiscussGridView discussGrid, GridView gridView, int rowNum, int columnNum, int remainder) {
		this.discussGrid = discussGrid;
		this.gridView = gridView;
		this.rowNum = rowNum;
		this.columnNum = columnNum;
		this.remainder = remainder;
	}

	@Override
	public int getCount() {
		// Every page but the last holds rowNum*columnNum cells; the last holds remainder, or a
		// full page when remainder is 0. For example, 3 rows of 7 with remainder 5 give 21 cells
		// on earlier pages and 5 on the last.
		return ((Integer) gridView.getTag()) != discussGrid.pagerSize - 1 ? rowNum * columnNum
				: remainder == 0 ? rowNum * columnNum : remainder;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The global index is page times cells per page plus position: on page 2 of a 3x7 grid,
		// position 4 is 2*21+4 = 46.
		int totalPosition = ((Integer) gridView.getTag()) * rowNum * columnNum + position;
		ResourceEntity resourceEntity = discussGrid.resourceEntities.get(totalPosition);
		// convertView is ignored, so each call builds a new cell, which first shows the default
		// drawable until it is replaced below.
		ImageView img = new ImageView(discussGrid.mContext);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setLayoutParams(discussGrid.gridParams);
		img.setImageResource(R.drawable.emotion_normal);
		// The tag carries the entity, so the click listener can read its image path from the
		// clicked view.
		img.setTag(resourceEntity);
		int itemPosition = ((Integer) gridView.getTag()) * rowNum * columnNum + position;
		// 前两项使用本地图片资源，其余从网络加载
		if (itemPosition == 0 || itemPosition == 1) {
			img.setImageResource(resourceEntity.id);
		} else {
			discussGrid.imageLoader.displayImage(resourceEntity.imageUrl, img, discussGrid.getNormalOption(false));
		}
		img.setOnClickListener(new EmojiItemClickListener(this, itemPosition));
		return img;
	}
}
