/*
 * Pager over a request's source images, with one fit-centred ImageView per page. Each page view
 * carries its PsSrcEntity as its tag, so the single shared onClick can open the preview for that
 * entry with its join id and page total.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hh.loseface.activity.PsImagePreviewActivity;
import com.hh.loseface.base.BaseActivity;

import entity.PsSrcEntity;

import java.util.List;

/**
 * 求P原图，一页一张；点图进入大图预览（原图和所有P图）
 */
public class PsSrcPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private final BaseActivity activity;
	private final List<PsSrcEntity> srcList;

	public PsSrcPagerAdapter(BaseActivity activity, List<PsSrcEntity> srcList) {
		this.activity = activity;
		this.srcList = srcList;
	}

	@Override
	public int getCount() {
		return srcList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The tag is needed because this adapter is the click listener for every page; onClick
		// reads the entity back from the clicked view.
		imageView.setTag(srcList.get(position));
		imageView.setOnClickListener(this);
		activity.imageLoader.displayImage(srcList.get(position).url, imageView, activity.getLargeOption(false));
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The view itself is the page key: isViewFromObject compares against it and destroyItem
		// removes it.
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		PsSrcEntity src = (PsSrcEntity) v.getTag();
		Intent intent = new Intent(activity, PsImagePreviewActivity.class);
		intent.putExtra("joinId", src.id);
		// joinProducts is held as a string and is parsed to an int page count for the preview's
		// "totlePage" extra.
		intent.putExtra("totlePage", Integer.parseInt(src.joinProducts));
		activity.startActivity(intent);
	}
}
