/*
 * FrameLayout base for the app's custom views, mirroring the activity base: both constructors make
 * the view fill its parent and fetch the layout inflater, the shared ImageLoader and DbUtils for
 * the context. Subclasses wire a title bar found among this view's own children through
 * initTitleBar. For paged lists they add a loading footer with AddFooterLoadMore, then switch it
 * between loading and end-of-data states with showFootLoadMore. Image display options are built on
 * first request and kept for this view.
 */
package com.hh.loseface.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

public class BaseView extends FrameLayout {

	public LayoutInflater mLayoutInflater;
	public ImageLoader imageLoader;
	public Context mContext;
	public TextView tv_title;
	protected ImageView iv_left, iv_right;
	public TextView tv_left, tv_right;
	protected DbUtils db;
	protected final int INTERVAL = 3000;
	protected long mLastTime;

	protected DisplayImageOptions normalOptions;
	protected DisplayImageOptions middlePptions;
	protected DisplayImageOptions largeOptions;
	protected DisplayImageOptions emptyOptions;

	/**
	 * Holds the most recently added footer, which showFootLoadMore acts on.
	 */
	private View footer;

	/**
	 * Both constructors do the same setup; this one is for creation from code, the other for
	 * inflation from XML with attributes.
	 */
	public BaseView(Context context) {
		super(context);
		this.mContext = context;
		mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// MATCH_PARENT in both directions, so the view fills its parent by default.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		imageLoader = ImageLoader.getInstance();
		db = AppConfig.getDbutils(this.mContext);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageLoader = ImageLoader.getInstance();
		db = AppConfig.getDbutils(this.mContext);
	}

	/**
	 * INVISIBLE and GONE both count as not showing.
	 */
	public boolean isShowing() {
		return this.getVisibility() == View.VISIBLE;
	}

	public void showAndDismiss(View view, View... views) {
		// The shown view is set first, so if it is also listed in views it ends up GONE.
		view.setVisibility(View.VISIBLE);
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
	}

	// 初始化标题栏
	public void initTitleBar(int titleRes, int leftResId, int rightResId,
							 int leftTextRes, int rightTextRes) {

		// findViewById searches this view's children, so the title-bar ids must already be
		// inflated into it. A zero argument leaves that part unchanged, and a nonzero icon or text
		// also reveals left_layout or right_layout.
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);

		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);

		if (titleRes != 0) tv_title.setText(titleRes);
		if (leftResId != 0) {
			iv_left.setVisibility(View.VISIBLE);
			iv_left.setImageResource(leftResId);
			findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
		}
		if (rightResId != 0) {
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setImageResource(rightResId);
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		}

		if (leftTextRes != 0) {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(leftTextRes);
			findViewById(R.id.left_layout).setVisibility(View.VISIBLE);
		}
		if (rightTextRes != 0) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(rightTextRes);
			findViewById(R.id.right_layout).setVisibility(View.VISIBLE);
		}
	}

	protected void AddFooterLoadMore(ListView listview) {
		// Each call inflates a new footer and replaces the field, so a footer added earlier is no
		// longer reached by showFootLoadMore.
		footer = mLayoutInflater.inflate(R.layout.footer_listview_loading, null);
		listview.addFooterView(footer);
	}

	protected void AddFooterLoadMore(ListView listview, int background) {
		footer = mLayoutInflater.inflate(R.layout.footer_listview_loading, null);
		listview.addFooterView(footer);
		// background is a color value, not a resource id.
		footer.setBackgroundColor(background);
	}
	
	public void showFootLoadMore(boolean flag) {
		// Must follow AddFooterLoadMore, since footer is null before then; true shows the spinner
		// with a loading message, and false hides it and says there is no more data.
		TextView bottomTip = (TextView) footer.findViewById(R.id.tv_loading);
		if (flag) {
			footer.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			bottomTip.setText("正在加载中");
		} else {
			footer.findViewById(R.id.progressBar).setVisibility(View.GONE);
			bottomTip.setText("没有更多数据了");
		}
	}

	/**
	 * isMemory matters only on the first call; after that the cached options are returned
	 * unchanged.
	 */
	public DisplayImageOptions getNormalOption(boolean isMemory) {
		if (normalOptions == null) {
			normalOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.normal_image_loading)
					.showImageForEmptyUri(R.drawable.normal_image_error)
					.showImageOnFail(R.drawable.normal_image_error)
					.cacheInMemory(isMemory).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return normalOptions;
	}

	public DisplayImageOptions getMiddleOption() {
		if (middlePptions == null) {
			middlePptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.middle_image_loading)
					.showImageForEmptyUri(R.drawable.middle_image_error)
					.showImageOnFail(R.drawable.middle_image_error)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return middlePptions;
	}

	protected DisplayImageOptions getLargeOption() {
		if (largeOptions == null) {
			largeOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.large_image_loading)
					.showImageForEmptyUri(R.drawable.large_image_error)
					.showImageOnFail(R.drawable.large_image_error)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return largeOptions;
	}

	public DisplayImageOptions getEmptyOption() {
		// empty_bg serves for loading, for an empty URI and for failure.
		if (emptyOptions == null) {
			emptyOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.empty_bg)
					.showImageForEmptyUri(R.drawable.empty_bg)
					.showImageOnFail(R.drawable.empty_bg).cacheInMemory(false)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return emptyOptions;
	}

}
