/*
 * Click handler for one TypeAdapter row. It stores the row's position as the adapter's selection,
 * calls notifyDataSetChanged so the check mark is redrawn, then forwards the click to the external
 * listener if one is set.
 */
package com.hh.loseface.adapter;

import android.view.View;

/**
 * 选中一个类型：记下位置、刷新勾选，再通知外部监听
 */
class TypeClickListener implements View.OnClickListener {
	final TypeAdapter adapter;
	private final int position;

	TypeClickListener(TypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.select = position;
		adapter.notifyDataSetChanged();
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(v, position);
		}
	}
}
