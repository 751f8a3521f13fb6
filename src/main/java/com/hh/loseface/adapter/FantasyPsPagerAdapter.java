/*
 * Pages through a list of FantasyPsEntity items in a ViewPager, one full-size center-cropped
 * ImageView per page. Each page is added to the container when created and removed when destroyed.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import entity.FantasyPsEntity;

import java.util.List;

/**
 * 一期的求P，一页一张原图（点击由 MyViewPager 的 SingleTouch 打开）
 */
@Deprecated
public class FantasyPsPagerAdapter extends PagerAdapter {
	private final Context mContext;
	private final List<FantasyPsEntity> pages;

	public FantasyPsPagerAdapter(Context context, List<FantasyPsEntity> pages) {
		mContext = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// No DisplayImageOptions are passed, so the loader's default options apply.
		ImageLoader.getInstance().displayImage(pages.get(position).url, imageView);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
