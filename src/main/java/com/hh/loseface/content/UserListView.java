/*
 * A paged list of users for an id, either its attention list or its praise list. The type and id
 * are fixed by the three-argument constructor, which also inflates the layout, finds the ListView
 * and adds the load-more footer. init sets the adapter over userList, requests page 1 of the
 * chosen type and starts listening for scrolls. Resting on the last row bumps currentPage and
 * requests that page with the same type and id.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hh.loseface.adapter.UserListAdapter;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import request.RequestManager;
import app.common.AppConstants;
import entity.UserEntity;

public class UserListView extends BaseView implements AbsListView.OnScrollListener{

	private static final int DEFAULT_PAGE = 1;

	boolean hasInited;
	boolean isLoadMore;

	private ListView userListView;

    UserListAdapter userAdapter;
	List<UserEntity> userList = new ArrayList<UserEntity>();

	private String id = "'";

	int currentPage = DEFAULT_PAGE;
	boolean isRefresh = true;
	boolean canLoadMore = true;

	/**
	 * Any value other than AttentionList makes init and the scroll listener call requestPraise
	 * instead.
	 */
	AppConstants.UserListType listType = AppConstants.UserListType.AttentionList;

	Handler handler = new UserListHandler(this);
	
	
	public UserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserListView(Context mContext, AppConstants.UserListType listType, String id) {
		super(mContext);
		this.mContext = mContext;
		this.listType = listType;
		this.id = id;
		mLayoutInflater.inflate(R.layout.view_sticknavlayout_listview, this, true);

		this.findView();
	}
	
	private void findView() {
		userListView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
		this.AddFooterLoadMore(userListView);
	}
	
    public void init(){
    	// Both the adapter and the first request depend on the ListView found by the
    	// three-argument constructor.
    	if(!hasInited){
			userAdapter = new UserListAdapter(mContext, userList);
	        userListView.setAdapter(userAdapter);
	        if(listType == AppConstants.UserListType.AttentionList){
				RequestManager.requestAttention(handler, id, DEFAULT_PAGE);
			}else {
				RequestManager.requestPraise(handler, id, DEFAULT_PAGE);
			}
	        userListView.setOnScrollListener(this);
    	}
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
		// Example: 15 users plus the footer give a count of 16, so resting on position 15 raises
		// currentPage from 1 to 2 and requests page 2 of the same list type. canLoadMore is never
		// changed here.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
			int lastVisiblePosition = view.getLastVisiblePosition();
			if (lastVisiblePosition == view.getCount() - 1) {
				isRefresh = false;
				isLoadMore = true;
				currentPage++;
				if(listType == AppConstants.UserListType.AttentionList){
					RequestManager.requestAttention(handler, id, currentPage);
				}else {
					RequestManager.requestPraise(handler, id, currentPage);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	
	}
}
