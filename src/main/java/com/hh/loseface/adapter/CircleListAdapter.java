/*
 * Draws each circle with its cover, name, description and counts, and reuses rows through a
 * ViewHolder kept in the row's tag. The adapter is also the click listener of every row. A click
 * reads the circle id the holder got on its latest bind and opens that circle's home.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.activity.CircleHomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import java.util.List;

import entity.CircleEntity;

/**
 * 首页“玩”里的圈子：封面、名称、简介、作品数和成员数，点击进入圈子主页。
 */
public class CircleListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<CircleEntity> circleList;
	private LayoutInflater mLayoutInflater;
	Context mContext;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public CircleListAdapter(Context context, List<CircleEntity> list) {
		mContext = context;
		circleList = list;
		mLayoutInflater = LayoutInflater.from(context);
		// Covers are cached on disk only, not in memory, and decoded as RGB_565, which takes 2
		// bytes a pixel instead of 4 for ARGB_8888. Loading, empty and failing URIs get
		// placeholder drawables.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_image_loading)
				.showImageForEmptyUri(R.drawable.normal_image_error)
				.showImageOnFail(R.drawable.normal_image_error)
				.cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return circleList.size();
	}

	@Override
	public Object getItem(int position) {
		return circleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleEntity entity = circleList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_circle_list, null);
			holder = new ViewHolder();
			holder.iv_circle_cover = (ImageView) convertView.findViewById(R.id.iv_circle_cover);
			holder.tv_circle_name = (TextView) convertView.findViewById(R.id.tv_circle_name);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_circle_num = (TextView) convertView.findViewById(R.id.tv_circle_num);
			convertView.setTag(holder);
			// Set once for each new row; the holder's circleId, rewritten on every bind, decides
			// the target.
			convertView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(entity.logo, holder.iv_circle_cover, options);
		holder.tv_circle_name.setText(entity.name);
		holder.tv_desc.setText(entity.depict);
		holder.tv_circle_num.setText("作品" + entity.imageNum + "  成员" + entity.userNum);
		// Without this, a reused row would open the circle it showed before.
		holder.circleId = entity.id;
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(mContext, CircleHomeActivity.class);
		// The tag is the row's ViewHolder, set when the row was created.
		intent.putExtra("circleId", ((ViewHolder) v.getTag()).circleId);
		mContext.startActivity(intent);
	}

	private class ViewHolder {
		ImageView iv_circle_cover;
		TextView tv_circle_name, tv_desc, tv_circle_num;
		String circleId;
	}
}
