/*
 * Provides a horizontal strip of emoji-package thumbnails, one per PackageEntity, and marks the
 * selected package with a light grey background. setCurrentPackageIndex moves the mark and
 * redraws. The inflater, image loader and display options come from BaseEmojiAdapter. Every cell
 * gets one shared size computed from the screen width.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.PackageEntity;

import java.util.List;

public class PackageEmojiAdapter extends BaseEmojiAdapter {

	private List<PackageEntity> packageEntities;
	private int currentPackageIndex=0;
	private AbsListView.LayoutParams params;
	public PackageEmojiAdapter(Context context, List<PackageEntity> packageEntities) {
		super(context);
		this.packageEntities = packageEntities;

		// Width is screen width / 6.5 and height is screen width / 9. On a 1080 px screen that
		// gives 166 by 120.
		params = new AbsListView.LayoutParams((int)(AppConfig.mScreenWidth/6.5), AppConfig.mScreenWidth/9);
	}

	public void setCurrentPackageIndex(int currentIndex) {
		currentPackageIndex=currentIndex;
		notifyDataSetChanged();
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
		// A fresh view is built for every call because convertView is not reused, so the
		// background and size are set each time.
		View view = mLayoutInflater.inflate(R.layout.item_discuss_emoji_horlistview, null);

		ImageView pareImage = (ImageView) view.findViewById(R.id.iv_package);

		if(position == currentPackageIndex){
			// Selected cell: opaque light grey. All other cells are opaque white, so a redraw
			// clears the old highlight.
			view.setBackgroundColor(0xfff5f5f5);
		}else {
			view.setBackgroundColor(0xffffffff);
		}
		PackageEntity packageEntity = packageEntities.get(position);
		imageLoader.displayImage(packageEntity.thumbnailUrl,pareImage,getNormalOption());
		
		// The same params object is given to every cell.
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public int getCount() {
		return packageEntities.size();
	}
}
