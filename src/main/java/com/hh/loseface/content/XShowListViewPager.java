/*
 * Holds the show feeds as a ViewPager with one XShowImageList per tab, under a horizontal tab
 * strip. init fills the strip from the DataStore cache and requests the tab list through
 * XShowListViewPagerHandler. initViewpager then builds the pages and initialises only the first
 * one. refreshData reaches every page, and vertical gestures hide or show the tab strip with an
 * animation.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.hh.loseface.adapter.XshowTabAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.view.HorizontalListView;
import com.rongc.shxj.R;
import app.common.DataStore;
import entity.XShowTabEntity;
import gesture.VerticalGestureListener;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class XShowListViewPager extends BaseView implements VerticalGestureListener {

	private static final int POSITION_DEFAULT = 0;

	SinglelineBottomView singlelineBottomView;
	
	ViewPager emoji_listPager;
	/**
	 * Pages in tab order; initViewpager appends to this list without clearing it.
	 */
	List<View> mListViews = new ArrayList<View>();

	HorizontalListView tab_horListView;
	XshowTabAdapter adapter;
	List<XShowTabEntity> xShowTabList;
	
	boolean hasInited;
	
	Handler handler = new XShowListViewPagerHandler(this);
	
	public XShowListViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_xshow_listview_pager, this, true);
		findView();
	}

	private void findView() {

		findViewById(R.id.left_layout).setOnClickListener(
				new RankListClickListener(this));
		findViewById(R.id.edit_search).setOnClickListener(new SearchClickListener(this));
		
		tab_horListView = (HorizontalListView) findViewById(R.id.tab_horListView);
		emoji_listPager = (ViewPager) findViewById(R.id.emoji_listView_pager);
		singlelineBottomView = (SinglelineBottomView) findViewById(R.id.singlelineBottomView);
	}


	public void init(){
		if(!hasInited){
			xShowTabList = new ArrayList<XShowTabEntity>();
			// Cached tabs appear at once, before the tab request answers; a null or empty cache
			// leaves the strip empty until then.
			List<XShowTabEntity> xShows = DataStore.getXShowTabList();
			if(xShows != null && xShows.size() > 0)
				xShowTabList.addAll(xShows);
			adapter = new XshowTabAdapter(mContext, xShowTabList);
			tab_horListView.setAdapter(adapter);
			
			
			RequestManager.requestXShowTabs(handler);
			
			
			emoji_listPager.setOnPageChangeListener(new XShowPageChangeListener(this));
			tab_horListView.setOnItemClickListener(new XShowTabItemClickListener(this) );
		}
	}
	
	final void initViewpager(final List<XShowTabEntity> xShowTabEntities){
		// A null or empty tab list makes no pages. Each tab's type becomes its page's xShowType
		// string, and only page 0 gets init here.
		if(xShowTabEntities == null || xShowTabEntities.size() <= 0)
			return;
		for(int i=0; i < xShowTabEntities.size(); i++){
			mListViews.add(new XShowImageList(mContext, String.valueOf(xShowTabEntities.get(i).type)));
		}
		BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(mListViews);
		
		emoji_listPager.setAdapter(baseViewPagerAdapter);
		((XShowImageList)mListViews.get(0)).init();
		// The offscreen limit equals the tab count, so 5 tabs give a limit of 5. No page is then
		// destroyed while swiping, and each keeps its loaded rows.
		emoji_listPager.setOffscreenPageLimit(xShowTabEntities.size());
	}
	
	
	public void refreshData() {
		
		// Pages that were never initialised skip the refresh through their own hasInited check.
		for(int i=0; i<mListViews.size(); i++){
			((XShowImageList)mListViews.get(i)).refreshData();
		}
	}

	@Override
	public void gestureTop() {
		// Hides the strip only when it is visible, so repeated upward gestures do not replay the
		// exit animation.
		if(tab_horListView.getVisibility() == View.VISIBLE){
			Animation animTopOut = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);
			tab_horListView.setAnimation(animTopOut);
			tab_horListView.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void gestureBottom() {
		if(tab_horListView.getVisibility() == View.GONE){
			// The strip is made visible before the enter animation is set, the reverse of
			// gestureTop, where the animation is set before hiding.
			tab_horListView.setVisibility(View.VISIBLE);
			Animation animTopIn = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
			tab_horListView.setAnimation(animTopIn);
		}
		
	}
}
