/*
 * Feeds a grid of template pictures from a ThemeEntity list. Each cell is an ImageView, and the
 * base class's imageLoader fills it using the normal display options.
 */
package com.hh.loseface.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import entity.ThemeEntity;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;

import java.util.List;

/**
 * Template grid cells (3:4, three a row). Showing a template also puts it in the disk cache.
 */
class ThemeAdapter extends BaseEmojiAdapter {
	private final List<ThemeEntity> themeList;

	ThemeAdapter(Context context, List<ThemeEntity> themeList) {
		super(context);
		this.themeList = themeList;
	}

	@Override
	public int getCount() {
		return themeList.size();
	}

	@Override
	public Object getItem(int position) {
		return themeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// New cells get a third of the screen width and 4/3 of that as height; for example, 1080
		// gives 360×480. Recycled cells keep that size and only get a new image.
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			int width = AppConfig.mScreenWidth / 3;
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, width * 4 / 3));
		}
		imageLoader.displayImage(themeList.get(position).imageUrl, imageView, getNormalOption());
		return imageView;
	}
}
