/*
 * HorizontalScrollView that holds a single LinearLayout row. setAdapter registers a
 * DataSetObserver, and each data change rebuilds the row by asking the adapter for a fresh view
 * per position. Every item carries an ItemClick holding its index, which forwards taps to the
 * OnItemClickListener.
 */
package com.hh.loseface.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向列表：把 adapter 的每一项排成一行，可横向滚动，点击回调 OnItemClickListener。
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout container;
	private BaseAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * The row is rebuilt from scratch on every data change; no item view is handed back to the
	 * adapter for reuse.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		addView(container);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			// The previous adapter is detached so that its changes no longer rebuild this row.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fillItems();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	private void fillItems() {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, container);
			item.setOnClickListener(new ItemClick(i));
			container.addView(item);
		}
	}

	private class ItemClick implements View.OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				// There is no AdapterView here, so the parent argument is null and the position is
				// also passed as the id.
				onItemClickListener.onItemClick(null, v, position, position);
			}
		}
	}

	/** 滚动使第 position 项居中显示 */
	public void scroll(final int position) {
		// Posting defers the work until pending layout has run, so a row filled just before this
		// call has measured positions. For example, an item with left 300 and width 100 in a 400
		// px view scrolls to 300 + 50 - 200 = 150.
		post(new Runnable() {
			@Override
			public void run() {
				if (position < 0 || position >= container.getChildCount()) {
					return;
				}
				View item = container.getChildAt(position);
				smoothScrollTo(item.getLeft() + item.getWidth() / 2 - getWidth() / 2, 0);
			}
		});
	}
}
