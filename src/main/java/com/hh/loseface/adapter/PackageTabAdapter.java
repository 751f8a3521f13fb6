/*
 * Builds a tab strip of emoji packages. The selected tab shows an underline and red-pink text, and
 * other tabs show grey text with the underline hidden. A package flagged as hot-selling shows a
 * badge. Position 0 shows a search icon in place of a name. setCurrentPackageIndex changes the
 * selection and redraws.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;

import entity.PackageEntity;

import java.util.List;

public class PackageTabAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<PackageEntity> packageEntities;
	private int currentPackageIndex=0;
	/**
	 * Kept so getView can look up text colours.
	 */
	private Resources resources;
	public PackageTabAdapter(Context context, List<PackageEntity> packageEntities) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.packageEntities = packageEntities;
		resources = context.getResources();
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
		// A new view is inflated on every call, so each state is set explicitly below.
		View view = mLayoutInflater.inflate(R.layout.item_emoji_horlistview, null);
		View lineView = view.findViewById(R.id.tv_line);
		View searchImageView = view.findViewById(R.id.iv_search_name);
		View hotSellView = view.findViewById(R.id.iv_hot_sell);
		TextView packageNameText = (TextView) view.findViewById(R.id.tv_package_name);
		
		if(position == currentPackageIndex){
			// The unselected state uses INVISIBLE rather than GONE, so the line keeps its space
			// either way.
			lineView.setVisibility(View.VISIBLE);
			packageNameText.setTextColor(resources.getColor(R.color.red_fe09fe_normal));
		}else {
			packageNameText.setTextColor(resources.getColor(R.color.black_666666));
			lineView.setVisibility(View.INVISIBLE);
		}
		PackageEntity packageEntity = packageEntities.get(position);
		// The badge uses GONE when absent, so it takes no space.
		if(packageEntity.ishotSell()){
			hotSellView.setVisibility(View.VISIBLE);
		}else {
			hotSellView.setVisibility(View.GONE);
		}
		// The first tab shows only the search icon, whatever its entity's name.
		if (position!=0) {
			searchImageView .setVisibility(View.GONE);
			packageNameText.setVisibility(View.VISIBLE);
			packageNameText.setText(packageEntity.name);
		}else {
			packageNameText.setVisibility(View.GONE);
			searchImageView.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public int getCount() {
		return packageEntities.size();
	}
}
