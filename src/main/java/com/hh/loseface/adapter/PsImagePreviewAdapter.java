/*
 * Pages through a list of image urls with one zoomable PhotoView per page, using the activity's
 * loader and large-image options. Each page is added to the container when created and removed
 * when the pager destroys it.
 */
package com.hh.loseface.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.hh.loseface.base.BaseActivity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图预览：第0页原图，其后每页一张P图，可缩放
 */
public class PsImagePreviewAdapter extends PagerAdapter {
	private final BaseActivity activity;
	private final List<String> urlList;

	public PsImagePreviewAdapter(BaseActivity activity, List<String> urlList) {
		this.activity = activity;
		this.urlList = urlList;
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the PhotoView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// PhotoView provides pinch zoom, so no other gesture handling is set up.
		PhotoView photoView = new PhotoView(activity);
		activity.imageLoader.displayImage(urlList.get(position), photoView, activity.getLargeOption(false));
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
