/*
 * Shows recommended apps in a list. The adapter is built over appList, which starts empty, and
 * RecommendAppHandler later refills that same list and has the adapter redraw.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.hh.loseface.adapter.AppListAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import entity.AppEntity;
import request.RequestManager;

/**
 * 应用推荐：推荐应用列表，点"下载"上报点击并下载安装包。
 */
public class RecommendAppActivity extends BaseActivity {

	/**
	 * RecommendAppHandler clears and refills this list in place, then notifies the adapter that
	 * was built over it.
	 */
	List<AppEntity> appList = new ArrayList<AppEntity>();
	AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_app);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		tv_title.setText("应用推荐");
		adapter = new AppListAdapter(this, appList);
		((ListView) findViewById(R.id.app_listView)).setAdapter(adapter);
		RequestManager.requestAppList(new RecommendAppHandler(this));
	}
}
