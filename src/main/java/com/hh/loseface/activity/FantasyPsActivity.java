/*
 * Deprecated backup screen showing a paged list of photo requests in a pull-to-refresh list.
 * onCreate binds the list, and initData builds the adapter over fantasyPsList itself, asks
 * RequestManager for page 1 with handler as the receiver and hands refreshes to
 * FantasyPsRefreshListener with this activity. The title's right button opens a drop-down menu
 * whose item clicks go to FantasyPsItemClickListener.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import entity.FantasyPsEntity;
import request.RequestManager;
import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.FantasyPsAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.hh.loseface.widget.MyPsChooseDialog;
import com.hh.loseface.widget.MyPsOtherDialog;
import com.hh.loseface.widget.PsStateDialog;
import com.hh.loseface.widget.SelectPopupWindow;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 灵异P图,备用
 */
@Deprecated
public class FantasyPsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * First page number; both the first request and currentPage start from it.
	 */
	private static final int DEFAULT_PAGE = 1;
	Handler handler = new FantasyPsHandler(this);
	Handler completeHandler = new FantasyPsRefreshHandler(this);
	int currentPage = DEFAULT_PAGE;

	PullToRefreshListView fantasypsListView;
	SelectPopupWindow listPopupWindow;
	List<FantasyPsEntity> fantasyPsList = new ArrayList<FantasyPsEntity>();
	FantasyPsAdapter adapter;
	int totalPages = 0;
	boolean isLoadMore, isRefresh;
	MyPsChooseDialog chooseMyPsDialog;
	MyPsOtherDialog chooseMyPsOtherDialog;
	PsStateDialog choosePsStateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fantasy_ps);
		initTitleBar(R.string.ps_image, R.drawable.back_btn,
				R.drawable.more_right, 0, 0);
		fantasypsListView = (PullToRefreshListView) findViewById(R.id.fantasypsListView);
		initData();
	}

	private void initData() {
		// BOTH lets the list be pulled from the top and from the bottom.
		fantasypsListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new FantasyPsAdapter(this, fantasyPsList);
		fantasypsListView.setAdapter(adapter);
		RequestManager.requestPIndexNew(handler, DEFAULT_PAGE);
		fantasypsListView.setOnRefreshListener(new FantasyPsRefreshListener(this));
	}

	@Override
	public void topRightClick(View view) {
		super.topRightClick(view);
		// The menu popup is built on first use with its three entries and a quarter of the screen
		// width, then reused; the item listener is set again on every open.
		if (listPopupWindow == null) {
			listPopupWindow = new SelectPopupWindow(this);
			List<String> strList = new ArrayList<String>();
			strList.add("全部求P");
			strList.add("我的求P");
			strList.add("我的P图");
			listPopupWindow.init(AppConfig.mScreenWidth / 4, strList);
		}
		listPopupWindow.showAsDropDown(iv_right, 0, getResources()
				.getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
		listPopupWindow
				.setOnItemClicklistener(new FantasyPsItemClickListener(this));
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

}
