/*
 * Builds a row of radio-button tabs from the names in XShowTabEntity and checks the one at
 * currentTabIndex. Tab width is worked out once, in the first getView after getCount has recorded
 * the count. That single layout params object is then reused for every tab. setCurrentTabIndex
 * moves the check and redraws.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

import entity.XShowTabEntity;

import java.util.List;

public class XshowTabAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<XShowTabEntity> xshowTabs;// 页面类型
	private int currentTabIndex=0;
	/**
	 * Set only by getCount, so getView depends on the list calling getCount before it.
	 */
	int tabCount = 0;
	private LinearLayout.LayoutParams params;
	
	public XshowTabAdapter(Context context, List<XShowTabEntity> xshowTabs) {
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.xshowTabs = xshowTabs;
	}

	public void setCurrentTabIndex(int currentIndex) {
		currentTabIndex=currentIndex;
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
		View view = mLayoutInflater.inflate(R.layout.item_xshowtab_horlistview, null);
		RadioButton tabRadio = (RadioButton) view.findViewById(R.id.tab_radio);
		// Params are taken from the first inflated button and cached, so the width stays fixed
		// even if the tab count changes later.
		if(params==null&&tabCount>0){
			params =(LinearLayout.LayoutParams) tabRadio.getLayoutParams();
			// With more than 5 tabs, each gets a fifth of the screen minus 1/45 of it. On a 1080
			// px screen that is 216 - 24 = 192, so about 5.6 tabs fit. With 4 tabs, each gets
			// 1080/4 = 270.
			if(tabCount>5){
				params.width = AppConfig.mScreenWidth/5-AppConfig.mScreenWidth/45;
			}else {
				params.width = AppConfig.mScreenWidth/tabCount;
			}
		}
		// Each view is new, so both the checked and unchecked states are set explicitly.
		if(position == currentTabIndex){
			tabRadio.setChecked(true);
		}else {
			tabRadio.setChecked(false);
		}
		XShowTabEntity tabEntity = xshowTabs.get(position);
		tabRadio.setText(tabEntity.name);
		tabRadio.setLayoutParams(params);
		return view;
	}

	@Override
	public int getCount() {
		// Records the count as a side effect so getView can size the tabs.
		tabCount = xshowTabs.size();
		return tabCount;
	}
}
