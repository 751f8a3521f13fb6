/*
 * Draws one row per AppEntity, with its name and a download button, and reuses recycled rows.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;

import java.util.List;

import entity.AppEntity;

/**
 * 推荐应用列表：名称和"下载"按钮。
 */
public class AppListAdapter extends BaseAdapter {
	private List<AppEntity> appList;
	private LayoutInflater mLayoutInflater;
	Context mContext;

	public AppListAdapter(Context context, List<AppEntity> list) {
		mContext = context;
		appList = list;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppEntity entity = appList.get(position);
		// A reused row keeps its layout; only the name and the listener change.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_app_list, null);
		}
		((TextView) convertView.findViewById(R.id.tv_app_name)).setText(entity.name);
		// A new listener on each bind ties the button to this position's app, so a recycled row
		// never downloads the app it showed before.
		convertView.findViewById(R.id.btn_download).setOnClickListener(new AppClickListener(this, entity));
		return convertView;
	}
}
