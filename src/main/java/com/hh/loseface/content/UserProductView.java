/*
 * Lists a user's products in a paged ListView. init resets paging, installs a fresh list and
 * adapter, and sends the first-page request. Stopping a scroll at the bottom of the list asks for
 * the next page. Answers go to a UserProductHandler built with this view.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hh.loseface.adapter.ProductListAdapter;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import entity.ProductEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class UserProductView extends BaseView implements AbsListView.OnScrollListener {

	private static final int DEFAULT_PAGE = 1;
	private ListView productListView;
	private String userId = "";
	ProductListAdapter productAdapter;
	List<ProductEntity> productLists;
	int currentProductPage = DEFAULT_PAGE;
	/**
	 * isRefresh and isLoadMore tell a first-page request from a next-page one, and canLoadMore
	 * gates further page requests.
	 */
	boolean isLoadMore, isRefresh = true, canLoadMore = true;
	boolean hasInited;
	Handler handler = new UserProductHandler(this);

	public UserProductView(Context context) {
		super(context);
		mLayoutInflater.inflate(R.layout.view_sticknavlayout_listview, this,
				true);
		findView();
	}

	public UserProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_sticknavlayout_listview, this,
				true);
		findView();
	}

	public void init(String userId) {
		// Rebuilds on first use or when the user changes. The fresh list and adapter drop the
		// previous user's items, and paging starts again from the first page. userId starts as ""
		// so equals never runs on null.
		if (!hasInited || !this.userId.equals(userId)) {
			this.userId = userId;
			currentProductPage = DEFAULT_PAGE;
			isRefresh = true;
			isLoadMore = false;
			canLoadMore = true;
			productLists = new ArrayList<ProductEntity>();
			productAdapter = new ProductListAdapter(mContext, productLists);
			productListView.setDividerHeight(0);
			productListView.setAdapter(productAdapter);
			RequestManager.requestProductList(handler, userId, DEFAULT_PAGE);
			productListView.setOnScrollListener(this);
		}
	}

	private void findView() {
		productListView = (ListView) findViewById(R.id.id_stickynavlayout_innerscrollview);
		AddFooterLoadMore(productListView, 0xffebebeb);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling comes to rest with the last row showing, and each such stop
		// sends another request. The page number rises before the request, so the first
		// bottom-reach after DEFAULT_PAGE 1 asks for page 2, the next for page 3.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			isRefresh = false;
			isLoadMore = true;
			currentProductPage++;
			RequestManager.requestProductList(handler, userId,
					currentProductPage);
		}
	}

}
