/*
 * Base for list adapters. It holds the context, an inflater and the shared ImageLoader, and it
 * builds three DisplayImageOptions sets lazily: normal, middle and horizontal, each with its own
 * placeholder drawables.
 */
package com.hh.loseface.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

/**
 * 列表适配器基类，提供图片加载器与常用显示选项。
 */
public abstract class BaseEmojiAdapter extends BaseAdapter {

	public Context mContext;
	protected LayoutInflater mLayoutInflater;
	public ImageLoader imageLoader;

	private DisplayImageOptions normalOptions, middleOptions, horOptions;

	public BaseEmojiAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The three sets differ only in drawables. The error image is shown for both an empty URI and
	 * a failed load, images are cached on disk but not in memory, and bitmaps decode as RGB_565.
	 */
	private static DisplayImageOptions buildOptions(int loadingRes, int errorRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(errorRes)
				.showImageOnFail(errorRes)
				.cacheInMemory(false).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Each options set is built on its first call and then reused by later calls on the same
	 * adapter; the middle and horizontal getters work the same way.
	 */
	protected DisplayImageOptions getNormalOption() {
		if (normalOptions == null) {
			normalOptions = buildOptions(R.drawable.normal_image_loading, R.drawable.normal_image_error);
		}
		return normalOptions;
	}

	protected DisplayImageOptions getMiddleOption() {
		if (middleOptions == null) {
			middleOptions = buildOptions(R.drawable.middle_image_loading, R.drawable.middle_image_error);
		}
		return middleOptions;
	}

	protected DisplayImageOptions getHorOption() {
		if (horOptions == null) {
			horOptions = buildOptions(R.drawable.hor_image_loading, R.drawable.hor_image_error);
		}
		return horOptions;
	}
}
