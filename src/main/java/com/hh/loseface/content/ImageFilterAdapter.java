/*
 * Lists every PhotoProcessing filter by index, inflating a cell with the filter's name and its
 * thumbnail from the owning ImageFilterView when one exists. Only the name at the view's
 * currentPos is marked selected, so a currentPos of -1 highlights none. ImageFilterView calls
 * notifyDataSetChanged to redraw after a change.
 */
package com.hh.loseface.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.rongc.shxj.R;

/**
 * 滤镜列表：小样和滤镜名，当前滤镜的名字高亮。
 */
class ImageFilterAdapter extends BaseAdapter {
	final ImageFilterView filterView;

	ImageFilterAdapter(ImageFilterView filterView) {
		this.filterView = filterView;
	}

	@Override
	public int getCount() {
		return PhotoProcessing.FILTER_NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return PhotoProcessing.FILTER_NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is unused.
		View view = filterView.mLayoutInflater.inflate(R.layout.item_image_filter, parent, false);
		TextView tv_filter_name = (TextView) view.findViewById(R.id.tv_filter_name);
		tv_filter_name.setText(PhotoProcessing.FILTER_NAMES[position]);
		tv_filter_name.setSelected(position == filterView.currentPos);
		// thumbs is null before init() and after release(). Its entries stay null when the preview
		// was not a bitmap. In those cases the cell keeps the layout's default image.
		if (filterView.thumbs != null && filterView.thumbs[position] != null) {
			((ImageView) view.findViewById(R.id.iv_filter)).setImageBitmap(filterView.thumbs[position]);
		}
		return view;
	}
}
