/*
 * A pull-to-refresh list of case entries on a white background that fills its LinearLayout parent.
 * init puts a CaseAdapter over caseList and passes the handler and type to
 * RequestManager.requestCaseList.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import entity.CaseEntity;
import request.RequestManager;
import com.hh.loseface.adapter.CaseAdapter;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 案例列表
 */
public class CaseListView extends PullToRefreshListView {
	private Context mContext;
	List<CaseEntity> caseList = new ArrayList<CaseEntity>();
	CaseAdapter caseAdapter;
	boolean hasInited;
	Handler handler = new CaseListHandler(this);
	private String type;
	public CaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setBackgroundColor(Color.WHITE);
		// This comes after the super call, so in the second constructor pulling is switched off
		// even though Mode.BOTH was passed.
		setMode(Mode.DISABLED);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * type is only set here; the attribute constructor leaves it null when init sends the request.
	 */
	public CaseListView(Context context, String type) {
		super(context, Mode.BOTH, AnimationStyle.FLIP);
		mContext = context;
		this.type = type;
		setBackgroundColor(Color.WHITE);
		setMode(Mode.DISABLED);
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	public void init() {
		if (!hasInited) {
			caseAdapter = new CaseAdapter(mContext, caseList);
			setAdapter(caseAdapter);
			RequestManager.requestCaseList(handler,type);
		}
	}

}
