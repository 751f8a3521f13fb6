/*
 * A pull-to-refresh list of users found by a search key, which can be pulled from either end. init
 * restarts the search the first time or whenever the key changes: it resets paging to page 1 and
 * the refresh flags, requests that page with the handler, replaces the user list and its adapter,
 * and installs a pull listener built on this view. The two handlers are built on this view as
 * fields.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hh.loseface.adapter.UserListAdapter;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import request.RequestManager;
import entity.UserEntity;

public class SearchUserList extends PullToRefreshListView{

	private static final int DEFAULT_PAGE = 1;

	/**
	 * Empty to begin with, so the equals check in init never runs on null the first time.
	 */
	String searchKey = "";
	
	List<UserEntity> userLists;
	UserListAdapter userAdapter;

	boolean hasInited;
	int currentPage = DEFAULT_PAGE;
	boolean isRefresh = true;
	boolean isLoadMore;


	Handler handler = new SearchUserHandler(this);
	Handler completeHandler = new SearchUserRefreshHandler(this);


    private Context mContext;
	private LayoutInflater layoutInflater;

	public SearchUserList(Context context) {
		super(context, PullToRefreshBase.Mode.BOTH, PullToRefreshBase.AnimationStyle.FLIP);
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundColor(Color.WHITE);
		setMode(PullToRefreshBase.Mode.BOTH);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public SearchUserList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundColor(Color.WHITE);
		setMode(PullToRefreshBase.Mode.BOTH);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public void init(String searchKey){
		// The same key with hasInited true is a no-op; a different key always restarts from page
		// 1.
		if(!hasInited || !this.searchKey.equals(searchKey)){
			this.setMode(PullToRefreshBase.Mode.BOTH);
			this.searchKey = searchKey;
			currentPage = DEFAULT_PAGE;
			isRefresh = true;
			isLoadMore = false;
			RequestManager.requestSearchUser(handler, this.searchKey, DEFAULT_PAGE);
			// A fresh list and adapter are made on each restart, so users found for the previous
			// key are not kept.
			userLists = new ArrayList<UserEntity>();
			userAdapter = new UserListAdapter(mContext, userLists);
	        setAdapter(userAdapter);
	        setOnRefreshListener(new SearchUserPullListener(this));
		}
	}
	
	private void initHead() {
	}
}
