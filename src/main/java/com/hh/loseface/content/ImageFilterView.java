/*
 * Filter panel whose state is the selected filter index currentPos, where -1 means the original
 * image, plus a thumbnail array that ImageFilterAdapter reads. init() builds the thumbnails and
 * adapter on its first call only, then reapplies currentPos. setCurrentPos updates the
 * original-image button and redraws the list. Clicks, the compare touch and list selection go to
 * separate listener classes, each given this view. release() recycles the thumbnails.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.view.HorizontalListView;
import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.rongc.shxj.R;

import listener.FilterChangeListener;

/**
 * 滤镜面板：一排滤镜（各带用当前图片做的小样），“原图”恢复原图，按住“对比”看原图。
 */
public class ImageFilterView extends BaseView {
	FilterChangeListener filterChangerListener;
	/** 各滤镜的小样，下标即 PhotoProcessing 的滤镜序号 */
	Bitmap[] thumbs;
	int currentPos = -1;
	private HorizontalListView filter_horListView;
	private TextView tv_src;
	private ImageFilterAdapter adapter;

	public ImageFilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_image_filter, this, true);
		filter_horListView = (HorizontalListView) findViewById(R.id.filter_horListView);
		tv_src = (TextView) findViewById(R.id.tv_src);
		tv_src.setOnClickListener(new FilterOriginalClickListener(this));
		findViewById(R.id.tv_compare).setOnTouchListener(new FilterCompareTouchListener(this));
		filter_horListView.setOnItemClickListener(new FilterItemClickListener(this));
	}

	public void setFilterChangerListener(FilterChangeListener filterChangerListener) {
		this.filterChangerListener = filterChangerListener;
	}

	/** 第一次打开时用编辑页的预览图做出各滤镜的小样 */
	public void init() {
		// A non-null adapter marks the thumbnails as already built, so reopening the panel reuses
		// them.
		if (adapter == null) {
			thumbs = new Bitmap[PhotoProcessing.FILTER_NAMES.length];
			// The preview is looked up by id in the hosting Activity, so mContext must be that
			// Activity and its layout must contain iv_preview.
			ImageView preview = (ImageView) ((Activity) mContext).findViewById(R.id.iv_preview);
			if (preview.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) preview.getDrawable()).getBitmap();
				int width = AppConfig.mScreenWidth / 6;
				// Thumbnails are one sixth of the screen wide and keep the preview's aspect ratio.
				// A 1080 px screen and a 1200×1600 preview give 180 × (180*1600/1200) = 180 × 240.
				// Multiplying before dividing keeps the integer result from truncating early.
				Bitmap small = Bitmap.createScaledBitmap(bitmap, width, width * bitmap.getHeight() / bitmap.getWidth(), true);
				for (int i = 0; i < thumbs.length; i++) {
					// The loop index is used as the filter number, matching the FILTER_NAMES
					// position that the adapter shows for that cell.
					thumbs[i] = PhotoProcessing.filterPhoto(small, i);
				}
			}
			adapter = new ImageFilterAdapter(this);
			filter_horListView.setAdapter(adapter);
		}
		setCurrentPos(currentPos);
	}

	public void setCurrentPos(int currentPos) {
		this.currentPos = currentPos;
		// The original-image button is selected for any negative index.
		tv_src.setSelected(currentPos < 0);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 释放小样 */
	public void release() {
		if (thumbs != null) {
			for (Bitmap thumb : thumbs) {
				if (thumb != null) {
					// Recycled bitmaps cannot be drawn again, so thumbs is nulled afterwards and
					// the adapter stops reading them.
					thumb.recycle();
				}
			}
			thumbs = null;
		}
	}
}
