/*
 * Pages through an array of image urls in a ViewPager. Each page is a full-size center-cropped
 * ImageView loaded through the activity's shared image loader, and it is removed again when the
 * pager destroys it.
 */
package com.hh.loseface.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hh.loseface.base.BaseActivity;

/**
 * 定制商品的图片，一页一张
 */
public class CommodityImageAdapter extends PagerAdapter {
	private final BaseActivity activity;
	private final String[] images;

	public CommodityImageAdapter(BaseActivity activity, String[] images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Uses the activity's loader and large-image options rather than building its own.
		activity.imageLoader.displayImage(images[position], imageView, activity.getLargeOption(false));
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Undoes the addView in instantiateItem; without it, pages the pager drops would stay in
		// the container.
		container.removeView((View) object);
	}
}
