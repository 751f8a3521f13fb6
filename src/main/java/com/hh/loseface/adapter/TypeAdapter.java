/*
 * Renders each ProductType as a newly created CheckBox styled as a tab. Only the box whose
 * position equals select is checked. Each box gets a TypeClickListener built from this adapter and
 * its position, and setOnItemClickListener stores a callback in itemClickListener.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.rongc.shxj.R;

import java.util.List;

import entity.ProductType;
import listener.ItemClickCallback;

public class TypeAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Index of the checked type. It starts at 0, so the first type is checked until it changes,
	 * and changes show only after the list redraws.
	 */
	int select = 0;
	private List<ProductType> typeList;
	ItemClickCallback itemClickListener;

	public TypeAdapter(Context mContext, List<ProductType> items) {
		super();

		this.mContext = mContext;
		this.typeList = items;
	}

	@Override
	public int getCount() {
		return typeList.size();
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
		ProductType type = typeList.get(position);
		// convertView is ignored, so every call builds a new view with 15 px padding at the top
		// and bottom.
		CheckBox btnView = new CheckBox(mContext);
		btnView.setGravity(Gravity.CENTER);
		btnView.setPadding(0, 15, 0, 15);
		btnView.setButtonDrawable(R.drawable.empty_bg);
		btnView.setBackgroundResource(R.drawable.personal_tai_style_btn);
		btnView.setText(type.name);
		// Both branches set the checked state, so each box reflects select exactly.
		if (select == position) {
			btnView.setChecked(true);
		} else {
			btnView.setChecked(false);
		}
		btnView.setOnClickListener(new TypeClickListener(this, position));

		return btnView;
	}
	
	public void setOnItemClickListener(ItemClickCallback listener) {
		itemClickListener = listener;
	}
}
