/*
 * Shows a list of interest circles with a summary header. Both constructors build the list without
 * dividers and with a small footer spacer, then call init, which adds the header, sets a
 * CircleAdapter over circleList and requests the circle list through the handler. refresh sends
 * the same request again. initHeadView fills the header from a CircleListEntity: counts, a create
 * button and a row of tappable thumbnails.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import entity.CircleEntity;
import entity.CircleEntity2;
import entity.CircleListEntity;
import request.RequestManager;
import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.CircleAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分类列表
 */
public class CircleListView extends BaseView {
	private PullToRefreshListView pullToRefreshListView;
	private View headView;
	CircleAdapter adapter;
	private boolean hasInited;
	List<CircleEntity> circleList = new ArrayList<CircleEntity>();
	CircleListEntity circleListEntity;
	Handler handler = new CircleListHandler(this);
	int padding;
	private TextView tv_circle_num;
	private TextView product_num;
	private TextView tv_user_num;
	private ImageView iv_circle_user;
	private LinearLayout latest_image_layout;

	public CircleListView(Context context) {
		super(context);
		pullToRefreshListView = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.view_listview_pulltorefresh, null);
		pullToRefreshListView.getRefreshableView().setDivider(null); // 去掉分割线
		addView(pullToRefreshListView);
		// The empty TextView footer only adds a few pixels of space below the last item.
		TextView foot = new TextView(mContext);
		foot.setPadding(0, 5, 0, 0);
		pullToRefreshListView.getRefreshableView().addFooterView(foot);
		init();
	}

	public CircleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullToRefreshListView = (PullToRefreshListView) mLayoutInflater.inflate(R.layout.view_listview_pulltorefresh, null);
		pullToRefreshListView.getRefreshableView().setDivider(null);// 去掉分割线
		addView(pullToRefreshListView);
		TextView foot = new TextView(mContext);
		foot.setPadding(4, 5, 5, 4);
		pullToRefreshListView.getRefreshableView().addFooterView(foot);
		init();
	}

	public void refresh() {
		RequestManager.requestCircleList(handler);
	}

	public void init() {
		padding = getResources().getDimensionPixelSize(R.dimen.comm_space_tb);
		headView = mLayoutInflater.inflate(R.layout.header_circle_my, null);
		// The header is added before setAdapter; on older Android ListView versions adding a
		// header after the adapter is set throws.
		pullToRefreshListView.getRefreshableView().addHeaderView(headView);
		adapter = new CircleAdapter(mContext, circleList);
		pullToRefreshListView.setAdapter(adapter);
		RequestManager.requestCircleList(handler);
	}

	final void initHeadView(CircleListEntity cle) {
		latest_image_layout = (LinearLayout) findViewById(R.id.latest_image_layout);
		// The old thumbnails are cleared first so that a later call does not duplicate them.
		latest_image_layout.removeAllViews();
		tv_circle_num = (TextView) findViewById(R.id.tv_circle_num);
		product_num = (TextView) findViewById(R.id.product_num);
		tv_user_num = (TextView) findViewById(R.id.tv_user_num);
		tv_circle_num.setText(cle.objMap.circleNum + "个兴趣圈");
		product_num.setText(cle.objMap.totalImageNum + "张图");
		tv_user_num.setText(cle.objMap.totalUserNum + "个朋友");
		findViewById(R.id.btn_create_circle).setOnClickListener(new CircleCreateClickListener(this));
		List<CircleEntity2> latests = cle.productList;
		// One LayoutParams instance is shared by every thumbnail. With a 1080 px screen each one
		// is 240 px square with a 19 px right margin (1080/55).
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (AppConfig.mScreenWidth / 4.5), (int) (AppConfig.mScreenWidth / 4.5));
		if (latests != null && latests.size() > 0) {
			int length = latests.size();
			for (int i = 0; i < length; i++) {
				ImageView logo_image = new ImageView(mContext);
				params.setMargins(0, 0, AppConfig.mScreenWidth / 55, 0);
				logo_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				logo_image.setLayoutParams(params);
				imageLoader.displayImage(latests.get(i).url, logo_image, getNormalOption(false));
				latest_image_layout.addView(logo_image);
				// The tag is the index into latests, and every thumbnail's listener receives that
				// same list.
				logo_image.setTag(i);
				logo_image.setOnClickListener(new CircleHomeClickListener(this, latests));
			}
			// Padding is only applied when there is at least one thumbnail: half the spacing at
			// the sides, full at top and bottom.
			latest_image_layout.setPadding(padding / 2, padding, padding / 2, padding);

		}

	}

}
