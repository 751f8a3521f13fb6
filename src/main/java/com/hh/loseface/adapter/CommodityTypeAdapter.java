/*
 * Shows commodity types as a single-choice grid of CheckBoxes. The chosen index is kept in select.
 * A click stores its position through setSelect, which redraws every row so only that position is
 * checked, and then reports the position to the optional ItemClickCallback.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.rongc.shxj.R;

import entity.CommodityTypeEntity;
import listener.ItemClickCallback;

import java.util.List;

/**
 * 定制商品的类型，单选；选中后回调其序号
 */
public class CommodityTypeAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context mContext;
	private final List<CommodityTypeEntity> typeList;
	/** -1: nothing chosen yet. */
	private int select = -1;
	private ItemClickCallback itemClickListener;

	public CommodityTypeAdapter(Context context, List<CommodityTypeEntity> typeList) {
		mContext = context;
		this.typeList = typeList;
	}

	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(ItemClickCallback listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new CheckBox is built on every call, so there is no recycled state to reset.
		CheckBox btnView = new CheckBox(mContext);
		btnView.setGravity(Gravity.CENTER);
		btnView.setPadding(0, 15, 0, 15);
		btnView.setButtonDrawable(R.drawable.empty_bg);
		btnView.setBackgroundResource(R.drawable.personal_tai_style_btn);
		btnView.setText(typeList.get(position).name);
		// Checked state comes only from select, so after notifyDataSetChanged exactly one box is
		// checked, or none when select is -1.
		btnView.setChecked(select == position);
		// onClick reads this tag back as an Integer to know which position was clicked.
		btnView.setTag(position);
		btnView.setOnClickListener(this);
		return btnView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The redraw replaces the CheckBox's own toggle with the state from select, so clicking
		// the already chosen type leaves it chosen instead of clearing it.
		setSelect(position);
		if (itemClickListener != null) {
			itemClickListener.onItemClick(v, position);
		}
	}
}
