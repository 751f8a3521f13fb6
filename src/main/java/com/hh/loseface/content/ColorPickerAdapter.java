/*
 * Fills the color picker grid with 60 plain swatch views. Each one is painted with the shared
 * shape and the colorTable color at its position.
 */
package com.hh.loseface.content;

import android.graphics.drawable.shapes.Shape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.common.AppConstants;

class ColorPickerAdapter extends BaseAdapter {
	final ColorPickerView colorPickerView;
			private final AbsListView.LayoutParams params;
			private final Shape shape;

			ColorPickerAdapter(ColorPickerView colorPickerView, AbsListView.LayoutParams params, Shape shape) {
				this.colorPickerView=colorPickerView;
				this.params = params;
				this.shape = shape;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh View is built on every call, so every cell shares the same params and
				// shape objects.
				View view = new View(colorPickerView.mContext);
				view.setLayoutParams(params);
				view.setBackgroundDrawable(colorPickerView.new ColorShapeDrawable(shape, AppConstants.colorTable.getColorAt(position)));
				return view;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			/**
			 * ColorPickerItemClickListener looks up these same positions, 0 to 59, so a tapped
			 * cell reports the color it shows.
			 */
			@Override
			public int getCount() {
				return 60;
			}
		}
