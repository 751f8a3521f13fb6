/*
 * A list of circles that match a keyword. The constructors only build the list, without dividers
 * and with a footer spacer; nothing is requested until init. init stores the keyword, sets a new
 * CircleAdapter over circleList and passes the handler and keyword to
 * RequestManager.requestCircleSearch.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import entity.CircleEntity;
import entity.CircleListEntity;
import request.RequestManager;
import com.hh.loseface.adapter.CircleAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分类列表
 */
public class CircleSearchView extends BaseView {
	private PullToRefreshListView pullToRefreshListView;
	CircleAdapter adapter;
	List<CircleEntity> circleList = new ArrayList<CircleEntity>();
	CircleListEntity circleListEntity;
	Handler handler = new CircleSearchHandler(this);
	String keyWords;

	public CircleSearchView(Context context) {
		super(context);
		pullToRefreshListView = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.view_listview_pulltorefresh, null);
		pullToRefreshListView.getRefreshableView().setDivider(null); // 去掉分割线
		addView(pullToRefreshListView);
		TextView foot = new TextView(mContext);
		foot.setPadding(0, 5, 0, 0);
		pullToRefreshListView.getRefreshableView().addFooterView(foot);
	}

	public CircleSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullToRefreshListView = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.view_listview_pulltorefresh, null);
		pullToRefreshListView.getRefreshableView().setDivider(null);// 去掉分割线
		addView(pullToRefreshListView);
		TextView foot = new TextView(mContext);
		foot.setPadding(4, 5, 5, 4);
		pullToRefreshListView.getRefreshableView().addFooterView(foot);
	}

	public void init(String keyWord){
		keyWords = keyWord;
		// Each call sets a fresh adapter, but it wraps the same circleList instance, so entries
		// already in that list are still shown.
		adapter = new CircleAdapter(mContext, circleList);
		pullToRefreshListView.setAdapter(adapter);
		RequestManager.requestCircleSearch(handler,keyWords);
	}

}
