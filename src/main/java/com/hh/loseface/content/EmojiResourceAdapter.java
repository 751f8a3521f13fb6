/*
 * Adapts a window of a shared list, where grid position p maps to list index start + p, so callers
 * must keep start + count within the list size. Each cell is an ImageView sized by the given
 * params and tagged with its ResourceEntity, so the single click listener can tell which material
 * was tapped.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.List;

import entity.ResourceEntity;

/**
 * 素材格子：list 中从 start 起的 count 个素材，每格一张图，tag 为素材本身。没有 imageUrl 的素材显示 id 对应的内置图。
 */
class EmojiResourceAdapter extends BaseAdapter {
	private final BaseView owner;
	private final List<ResourceEntity> list;
	private final int start;
	private final int count;
	private final AbsListView.LayoutParams params;
	private final View.OnClickListener listener;

	EmojiResourceAdapter(BaseView owner, List<ResourceEntity> list, int start, int count,
			AbsListView.LayoutParams params, View.OnClickListener listener) {
		this.owner = owner;
		this.list = list;
		this.start = start;
		this.count = count;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return list.get(start + position);
	}

	@Override
	public long getItemId(int position) {
		return start + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResourceEntity resource = list.get(start + position);
		// A new ImageView is created on every call and convertView is never reused, so each cell
		// starts from the placeholder drawable set below.
		ImageView imageView = new ImageView(owner.mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.drawable.emotion_normal);
		imageView.setTag(resource);
		// A null imageUrl means id is itself a drawable resource id. Otherwise the image loader
		// replaces the placeholder with the image at the URL once it loads.
		if (resource.imageUrl == null) {
			imageView.setImageResource(resource.id);
		} else {
			owner.imageLoader.displayImage(resource.imageUrl, imageView, owner.getNormalOption(false));
		}
		imageView.setOnClickListener(listener);
		return imageView;
	}
}
