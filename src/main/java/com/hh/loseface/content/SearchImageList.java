/*
 * A pull-to-refresh list of products matching a search key, which can be pulled from either end.
 * init starts a fresh search the first time or whenever the key changes: it resets the paging
 * state, requests page 1 with the handler, replaces both the product list and its adapter, and
 * installs a pull listener built on this view. The handler and completeHandler are both built on
 * this view.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hh.loseface.adapter.ProductListAdapter;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import request.RequestManager;
import entity.ProductEntity;

public class SearchImageList extends PullToRefreshListView{

	private static final int DEFAULT_PAGE = 1;

	/**
	 * Starts as an empty string so the first equals in init has a non-null receiver.
	 */
	String searchKey = "";
	
	List<ProductEntity> productList;
	ProductListAdapter productAdapter;

	boolean hasInited;
	int currentPage = DEFAULT_PAGE;
	boolean isRefresh = true;
	boolean isLoadMore;


	Handler handler = new SearchImageHandler(this);
	Handler completeHandler = new SearchImageRefreshHandler(this);


    private Context mContext;
	private LayoutInflater layoutInflater;

	public SearchImageList(Context context) {
		// Mode.BOTH enables pulling from both the top and the bottom of the list.
		super(context, PullToRefreshBase.Mode.BOTH, PullToRefreshBase.AnimationStyle.FLIP);
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundColor(Color.WHITE);
		setMode(PullToRefreshBase.Mode.BOTH);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public SearchImageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setBackgroundColor(Color.WHITE);
		setMode(PullToRefreshBase.Mode.BOTH);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(layoutParams);
	}

	public void init(String searchKey){
		// A repeat call with the same key does nothing once hasInited is true; a new key, say
		// "cat" then "dog", always restarts at page 1.
		if(!hasInited || !this.searchKey.equals(searchKey)){
			this.setMode(PullToRefreshBase.Mode.BOTH);
			this.searchKey = searchKey;
			currentPage = DEFAULT_PAGE;
			isRefresh = true;
			isLoadMore = false;
			RequestManager.requestSearchProduct(handler, this.searchKey, DEFAULT_PAGE);
			// A new list and adapter are made on every restart, so results for the old key are
			// dropped rather than mixed with the new ones.
			productList = new ArrayList<ProductEntity>();
			productAdapter = new ProductListAdapter(mContext, productList);
	        setAdapter(productAdapter);
	        // Removes the divider lines between rows of the inner ListView.
	        getRefreshableView().setDivider(null);
	        setOnRefreshListener(new SearchImagePullListener(this));
		}
	}
	
	private void initHead() {
	}
}
