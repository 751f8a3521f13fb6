/*
 * Shows a pull-to-refresh list backed by pricepsList and loads the first page, sorted by "time",
 * as soon as the activity is created. Pull gestures go to PricePsPullRefreshListener, and choices
 * from the title-bar popup go to PricePsFilterItemListener. Both listeners and both handlers are
 * constructed with this activity, which keeps currentPage, currentType, the two refresh flags and
 * the list in package-private fields.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.PsXplayAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.hh.loseface.widget.SelectPopupWindow;
import com.rongc.shxj.R;

import entity.PricePsEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PricePsActivity extends BaseActivity implements OnClickListener {

	PullToRefreshListView fantasypsListView;
	PsXplayAdapter adapter;

	private static final int DEFAULT_PAGE = 1;
	int currentPage = DEFAULT_PAGE;

	boolean isRefresh;
	boolean isLoadMore;
	/**
	 * The same list instance is given to the adapter in initData, so the adapter reads whatever
	 * this field holds.
	 */
	List<PricePsEntity> pricepsList = new ArrayList<PricePsEntity>();
	int currentType = 1;
	SelectPopupWindow listPopupWindow;
	Handler handler = new PricePsHandler(this);
	Handler completeHandler = new PricePsRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_ps);
		initTitleBar(R.string.ps_image, R.drawable.back_btn, R.drawable.more_right, 0, 0);
		fantasypsListView = (PullToRefreshListView) findViewById(R.id.fantasypsListView);

		initData();
	}

	private void initData() {
		// Mode.BOTH enables both pull-down and pull-up gestures, so the listener can receive both
		// refresh and load-more pulls.
		fantasypsListView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new PsXplayAdapter(this, pricepsList);
		fantasypsListView.setAdapter(adapter);

		// The first request always uses the "time" key and DEFAULT_PAGE, whatever currentType
		// starts as.
		RequestManager.requestAllDemandP(handler, "time", DEFAULT_PAGE);
		fantasypsListView.setOnRefreshListener(new PricePsPullRefreshListener(this));
	}

	@Override
	public void topRightClick(View v) {
		super.topRightClick(v);
		// The popup and its four entries are built only on the first tap and then reused. Its
		// width is a quarter of the screen width, e.g. 270 px on a 1080 px screen.
		if (listPopupWindow == null) {
			listPopupWindow = new SelectPopupWindow(this);
			List<String> strings = new ArrayList<String>();
			strings.add("赏金排序");
			strings.add("全部求P");
			strings.add("我的求P");
			strings.add("我P的图");
			listPopupWindow.init(AppConfig.mScreenWidth / 4, strings);
		}
		listPopupWindow.showAsDropDown(iv_right, 0, getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
		// Each tap sets the item listener again, replacing the earlier instance with an equivalent
		// one.
		listPopupWindow.setOnItemClicklistener(new PricePsFilterItemListener(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
