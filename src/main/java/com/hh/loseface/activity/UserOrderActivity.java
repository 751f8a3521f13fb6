/*
 * Lists the user's orders in a pull-to-refresh list that pages from page 1. Every onResume calls
 * reload, so the first page is fetched on first display and again whenever the user comes back;
 * responses go to UserOrderHandler and pull gestures to UserOrderPullListener. The flags and
 * currentPage are the state those helpers share with this activity.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import entity.OrderEntity;
import request.RequestManager;

import com.hh.loseface.adapter.OrderListAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

public class UserOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Order pages are numbered from 1, and reload always starts again from it.
	 */
	private static final int DEFAULT_PAGE = 1;
	
	PullToRefreshListView order_listView;
	OrderListAdapter adapter;
	
	/**
	 * The adapter is given this same list object, so changes to orderList show up once the adapter
	 * is notified.
	 */
	List<OrderEntity> orderList=new ArrayList<OrderEntity>();
	/**
	 * isRefresh and isLoadMore tell the response handling whether the arriving page replaces the
	 * list or is added to it.
	 */
	boolean isLoadMore;
	int currentPage = DEFAULT_PAGE;
	boolean isRefresh=true;
	
	Handler handler=new UserOrderHandler(this);
	Handler completeHandler=new UserOrderRefreshHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_order);
		
		this.initTitleBar(R.string.my_order, R.drawable.back_btn, 0, 0, 0);
		
		order_listView=(PullToRefreshListView) this.findViewById(R.id.user_order_listView);
		adapter=new OrderListAdapter(this, orderList);
		order_listView.setAdapter(adapter);
		order_listView.setOnRefreshListener(new UserOrderPullListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// onCreate sends no request; this call also does the first load, since onResume always
		// follows onCreate.
		reload();
	}
	
	/** Asks for page 1 as a pull-down does (which also turns pull-up on); also after an order is deleted. */
	public void reload() {
		isRefresh = true;
		isLoadMore = false;
		currentPage = DEFAULT_PAGE;
		order_listView.setMode(PullToRefreshBase.Mode.BOTH);
		RequestManager.requestOrderList(handler,DEFAULT_PAGE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			default:
				break;
		}
	}

}
