/*
 * Lists downloadable packages in one ListView. Three requests go out at once, one per package
 * type. XXiuStoreHandler appends each answer to packageList, so the sections follow the order in
 * which the answers arrive, not the type order.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.hh.loseface.adapter.PackageListAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import entity.PackageEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：可下载的素材包（贴图、颜文字、表情）
 */
public class XXiuStoreActivity extends BaseActivity {
	/**
	 * Shared by the adapter and the handler; it is appended to, never replaced.
	 */
	List<PackageEntity> packageList = new ArrayList<PackageEntity>();
	PackageListAdapter adapter;
	private Handler handler = new XXiuStoreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xxiu_store);
		initTitleBar(R.string.xxiu_store, R.drawable.back_btn, 0, 0, 0);
		ListView store_listview = (ListView) findViewById(R.id.store_listview);
		adapter = new PackageListAdapter(this, packageList);
		store_listview.setAdapter(adapter);
		// 1 贴图, 2 颜文字, 3 表情; each answer is appended.
		for (int packageType = 1; packageType <= 3; packageType++) {
			RequestManager.requestPackageList(handler, packageType);
		}
	}
}
