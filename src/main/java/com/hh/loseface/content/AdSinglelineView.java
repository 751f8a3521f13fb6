package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import entity.AdvertEntity;
import request.RequestManager;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.List;

/**
 * Its content comes from a request sent as soon as the view is built. The result arrives through
 * the handler.
 */
@Deprecated
public class AdSinglelineView extends BaseView implements View.OnClickListener {

	List<AdvertEntity> adList;
	int addSelfIndex = 0;
	AdSwitchRunnable adSwitch;
	AdvertEntity advertEntity;
	View ad_singleline_layout;
	ImageView icon_ad_type;
	TextView tv_ad_content;
	com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private static final int deley = 3000;
	/**
	 * This is created at field initialisation, before the constructor body runs, so it already
	 * exists when initData passes it to the request.
	 */
	Handler handler = new AdSinglelineHandler(this);

	public AdSinglelineView(Context context) {
		super(context);
		mLayoutInflater.inflate(R.layout.view_ad_singleline, this, true);
		findView();
		initData();
	}

	public AdSinglelineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_ad_singleline, this, true);
		findView();
		initData();
	}

	private void findView() {
		ad_singleline_layout = findViewById(R.id.ad_singleline_layout);
		icon_ad_type = (ImageView) findViewById(R.id.icon_ad_type);
		tv_ad_content = (TextView) findViewById(R.id.tv_ad_content);
	}

	private void initData() {
		// Every image state (loading, empty URI, failure) shows the same placeholder. Memory
		// caching is off, disc caching is on and bitmaps use RGB_565. The same built object is
		// also stored in middlePptions.
		options = middlePptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_ad_lb).showImageForEmptyUri(R.drawable.icon_ad_lb)
				.showImageOnFail(R.drawable.icon_ad_lb).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		RequestManager.requestAdvirtList(handler);
	}

	/** The switching starts again when the view comes back into a window. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (adSwitch != null) {
			ad_singleline_layout.removeCallbacks(adSwitch);
			ad_singleline_layout.postDelayed(adSwitch, deley);
		}
	}

	/**
	 * The switching stops when the view leaves its window (its screen closes), so it no longer holds
	 * the view and its activity. The layout is already detached here; this view takes the runnable
	 * off the window's queue.
	 */
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(adSwitch);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
