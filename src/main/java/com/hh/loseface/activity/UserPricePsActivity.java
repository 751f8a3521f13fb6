/*
 * Lists the user's paid retouch requests in a pull-to-refresh list. initData sets up the adapter
 * over pricepsList and asks for page 1 once, in onCreate; responses go to UserPricePsHandler and
 * pull gestures to UserPricePsPullListener, which share the paging fields.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import entity.PricePsEntity;
import request.RequestManager;

import com.hh.loseface.adapter.PsXplayAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

public class UserPricePsActivity extends BaseActivity implements View.OnClickListener {
	private static final int DEFAULT_PAGE = 1;

	PullToRefreshListView fantasypsListView;
	PsXplayAdapter adapter;
	
	/**
	 * Both flags start false, so the first page response is treated as neither a refresh nor a
	 * load-more.
	 */
	boolean isLoadMore,isRefresh;
	int currentPage = DEFAULT_PAGE;
	List<PricePsEntity> pricepsList=new ArrayList<PricePsEntity>();

	Handler handler=new UserPricePsHandler(this);
	Handler completeHandler=new UserPricePsRefreshHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_price_ps);
		
		this.initTitleBar(R.string.home_myps, R.drawable.back_btn, 0, 0,0);
		
		
		fantasypsListView=(PullToRefreshListView) this.findViewById(R.id.fantasypsListView);
		initData();
	}
	
	private void initData() {
		// BOTH lets the user pull down to refresh and pull up for more pages.
		fantasypsListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter=new PsXplayAdapter(this, pricepsList);
		fantasypsListView.setAdapter(adapter);
		
		// The first page is asked for only here, so returning to this screen does not reload it.
		RequestManager.requestMyPricePs(handler, DEFAULT_PAGE);
		
		fantasypsListView.setOnRefreshListener(new UserPricePsPullListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			default:
				break;
		}
	}


}
