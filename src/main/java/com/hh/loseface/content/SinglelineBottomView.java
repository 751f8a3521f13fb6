/*
 * A one-line banner strip that shows an ad's name and image and cycles through the ads on a fixed
 * delay. initData shows the first ad, hides the whole view when the list is null or empty, and
 * schedules a rotator only when there are at least two ads. Attaching to a window restarts the
 * rotation and detaching stops it, so the posted rotator does not outlive the screen.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.List;

import entity.BannerEntity;

public class SinglelineBottomView extends BaseView implements View.OnClickListener {

	/**
	 * Milliseconds handed to postDelayed, so 3000 means three seconds between ads.
	 */
	private static final int deley = 3000; // 广告切换间隔
	View ad_singleline_layout;
	List<BannerEntity> adList;
	BannerEntity banObjectEntity;
	TextView tv_ad_content;
	ImageView icon_ad_type;

	com.nostra13.universalimageloader.core.DisplayImageOptions options;

	int addSelfIndex = 0;
	private SinglelineAdRotator rotator;

	public SinglelineBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mLayoutInflater.inflate(R.layout.view_ad_singleline, this, true);
		findView();
	}

	public SinglelineBottomView(Context context) {
		super(context);
		this.mLayoutInflater.inflate(R.layout.view_ad_singleline, this, true);
		findView();
	}

	private void findView() {
		ad_singleline_layout = this.findViewById(R.id.ad_singleline_layout);
		icon_ad_type = (ImageView) this.findViewById(R.id.icon_ad_type);

		tv_ad_content = (TextView) this.findViewById(R.id.tv_ad_content);
	}
	
	public void initData(List<BannerEntity> adList) {
		// The same placeholder image is shown while loading, for an empty URL and on failure.
		// Images are cached on disk but not in memory, and RGB_565 takes 2 bytes per pixel instead
		// of the 4 of ARGB_8888.
		options = middlePptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_ad_lb).showImageForEmptyUri(R.drawable.icon_ad_lb)
				.showImageOnFail(R.drawable.icon_ad_lb).cacheInMemory(false).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build(); // 默认

		this.adList = adList;
		// A null or empty list hides the strip entirely with GONE, so it takes no space in the
		// layout.
		if (this.adList != null && this.adList.size() > 0) {
			this.setVisibility(View.VISIBLE);
			banObjectEntity = this.adList.get(0);
			tv_ad_content.setText(banObjectEntity.getName());
			imageLoader.displayImage(banObjectEntity.getPicUrl(), this.icon_ad_type, options);

			// A single ad stays fixed: no rotator is made, so rotator stays null and
			// onAttachedToWindow skips the restart.
			if (this.adList.size() > 1) {
				rotator = new SinglelineAdRotator(this, this.adList.size());
				ad_singleline_layout.postDelayed(rotator, deley);
			}
			ad_singleline_layout.setOnClickListener(new SinglelineBannerClick(this));
		} else {
			this.setVisibility(View.GONE);
		}

	}
	
	/** The rotation starts again when the view comes back into a window. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (rotator != null) {
			// Removing any pending copy before posting keeps exactly one rotator queued, so the
			// ads do not start switching twice as fast.
			ad_singleline_layout.removeCallbacks(rotator);
			ad_singleline_layout.postDelayed(rotator, deley);
		}
	}

	/**
	 * The rotation stops when the view leaves its window (its screen closes), so it no longer holds
	 * the view and its activity. The layout is already detached here; this view takes the rotator
	 * off the window's queue.
	 */
	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(rotator);
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		}
	}
}
