/*
 * Base for the app's activities: onCreate registers each one with BaseApplication.activityManager
 * and fetches the shared ImageLoader and DbUtils, and onDestroy unregisters it. The resume and
 * pause callbacks report to Umeng analytics, and the resume, trim, low-memory and destroy
 * callbacks drop the image memory cache. Subclasses set up the title bar after their layout is in
 * place, use the lazily built image display options, and size previews to a 3:4 box through
 * getPreviewlayoutWH, which posts LayoutSizeTask to read the view's size and write layoutWidth and
 * layoutHeight back here. setLastPhotoPath either decodes the cached lastPhotoPath directly or
 * hands the lookup to LastPhotoLoadTask on a worker pool.
 */
package com.hh.loseface.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import entity.ImageMessage;
import util.NetType;
import entity.StartEntity;
import entity.UserAccountEntity;

import app.common.DataStore;
import app.common.LoginManager;
import app.common.StorageUtils;

import request.RequestManager;
import message.MessageSender;
import util.NetworkUtils;
import util.StringUtil;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.hh.loseface.AppConfig;
import com.hh.loseface.BaseApplication;
import com.hh.loseface.activity.LoginActivity;
import com.hh.loseface.activity.MainTakePhotoActivity;
import com.rongc.shxj.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Title-bar views; they stay null until one of the initTitleBar overloads looks them up.
	 */
	protected ImageView iv_left, iv_right;
	protected TextView tv_left, tv_right, tv_title;
	/**
	 * Shared ImageLoader singleton, taken in onCreate; the resume, trim, low-memory and destroy
	 * callbacks clear its memory cache.
	 */
	public ImageLoader imageLoader;
	protected DbUtils db;

	// 当前布局宽高
	public float layoutWidth, layoutHeight;
	// 图片显示宽高
	public float imageWidth, imageHeight;

	/**
	 * Each option set is built on first request by its getter and then reused for the rest of this
	 * activity's life.
	 */
	protected DisplayImageOptions normalOptions;
	protected DisplayImageOptions middlePptions;
	protected DisplayImageOptions largeOptions;
	protected DisplayImageOptions emptyOptions, emptyOptions2;

	/**
	 * Receives the 3:4 preview box computed by LayoutSizeTask, as width then height.
	 */
	public interface SizeCallback {
		void getWH(float w, float h);
	}
	public final int INTERVAL = 3000;
	public long mLastTime;
	/**
	 * The cast applies before the division, so this is 1.333..., the 4:3 width-to-height threshold
	 * used by getInSampleSize, getWidth and getHeight; integer 4 / 3 would give 1.
	 */
	protected float mGoalScale = (float) 4 / 3;
	public boolean canSpecialClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		imageLoader = ImageLoader.getInstance();
		db = AppConfig.getDbutils(this);
		// Every activity joins activityManager here; onDestroy removes it again.
		BaseApplication.activityManager.addActivity(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below, so each subclass gets session tracking without
		// calls of its own.
		MobclickAgent.onResume(this);
		// Cached bitmaps are dropped on every resume, so images shown again are reloaded through
		// the loader.
		imageLoader.clearMemoryCache();

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Posting defers the read to the UI thread's queue, so it does not run inside onCreate, where
	 * the view still reports zero size; the callback fires once, and the same values are kept in
	 * layoutWidth and layoutHeight.
	 */
	public void getPreviewlayoutWH(View view, SizeCallback callback) {
		view.post(new LayoutSizeTask(this, view, callback));
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only TRIM_MEMORY_UI_HIDDEN clears the cache; other levels go only to the superclass.
		switch (level) {
			case TRIM_MEMORY_UI_HIDDEN:
				imageLoader.clearMemoryCache();
				System.gc();
				break;
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		imageLoader.clearMemoryCache();
		System.gc();
	}

	// 获取图片缩放大小
	public float getInSampleSize(float vw, float vh, float w, float h) {
		// Wide images (w/h above 4:3) get h/vh unless w < vw, and tall ones get w/vw unless h <
		// vh; in either exception the factor is 1. Example: a 1200x1600 image in a 300x400 view is
		// tall (ratio 0.75), so the factor is 1200/300 = 4.
		float inSample = 1;
		// 宽高比3/4
		if (w / h > mGoalScale) {
			if (w < vw) {
				inSample = 1;
			} else {
				inSample = h / vh;
			}
		} else {
			if (h < vh) {
				inSample = 1;
			} else {
				inSample = w / vw;
			}
		}

		// Raw factors are pushed up into coarse steps: (1.4,1.8] becomes 2, (1.8,2.4] becomes 3,
		// (2.4,3] becomes 4, and anything above 3 gets 2 added, so 4 becomes 6. Values up to 1.4
		// stay as computed, and fractions are not rounded, so 5.5 becomes 7.5.
		if (1.4 < inSample && inSample <= 1.8) {
			inSample = 2;
		} else if (1.8 < inSample && inSample <= 2.4) {
			inSample = 3;
		} else if (2.4 < inSample && inSample <= 3) {
			inSample = 4;
		} else if (3 < inSample) inSample += 2;

		return inSample;
	}

	/**
	 * Resizes the container to the 3:4 box from getWidth and getHeight, truncated to whole pixels;
	 * requestLayout is needed because editing the params in place does not trigger a new layout.
	 */
	public void setPreviewLayoutParms(ViewGroup view, float w, float h) {
		view.getLayoutParams().width = (int) getWidth(w, h);
		view.getLayoutParams().height = (int) getHeight(w, h);
		view.requestLayout();
	}

	/**
	 * For inputs wider than 4:3 this returns h, otherwise three quarters of w. Example: w=300,
	 * h=400 (ratio 0.75) gives 225, and w=800, h=300 gives 300.
	 */
	final float getWidth(float w, float h) {
		float width = h;
		// 宽高比3/4
		if (w / h > mGoalScale) {
			float scaled = 4 * h / 3;
		} else {
			width = 3 * w / 4;
		}
		return width;
	}

	/**
	 * Counterpart of getWidth: for inputs wider than 4:3 it returns four thirds of h, otherwise w.
	 * Example: w=300, h=400 gives 300, paired with width 225; w=800, h=300 gives 400, paired with
	 * width 300.
	 */
	final float getHeight(float w, float h) {
		float height = w;
		// 宽高比3/4
		if (w / h > mGoalScale) {
			height = 4 * h / 3;
		} else {
			float scaled = 3 * w / 4;
		}
		return height;
	}

	/**
	 * The shown view is set first, so if it is also listed in views it ends up GONE.
	 */
	public void showAndDismiss(View view, View... views) {
		view.setVisibility(View.VISIBLE);
		for (int i = 0; i < views.length; i++) {
			views[i].setVisibility(View.GONE);
		}
	}

	/**
	 * Public with a single View parameter, so a layout can bind it by name; here it only closes
	 * the activity.
	 */
	public void topLeftClick(View view) {
		finish();
	}

	/**
	 * Empty hook; the right title-bar button does nothing unless a subclass overrides this.
	 */
	public void topRightClick(View view) {

	}

	public void diyclick(View view) {
		// Opens the photo screen with a fresh StartEntity under the key start_entity.
		Intent i = new Intent(BaseActivity.this, MainTakePhotoActivity.class);
		i.putExtra("start_entity", new StartEntity());
		startActivity(i);
	}

	public void contactKefu(View v) {
		// A logged-in user gets a chat opened with a fixed support account built here; anyone else
		// is sent to login, and this method does not open the chat after that.
		if (LoginManager.getinstance().hasLogin()) {
			UserAccountEntity user = new UserAccountEntity();
			user.userId = "xxiukefu";
			user.nickName = "小秀秀";
			user.headImageUrl = "http://203.0.113.10:8091/diys/rs/otherImg/kf1.jpg";
			MessageSender.getinstance().sendMsgTo(this, user);
		} else {
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
		}
	}

	// 初始化标题栏
	public void initTitleBar(int titleRes, int leftResId, int rightResId,
							 int leftTextRes, int rightTextRes) {

		// The views are looked up on every call, so this must run after setContentView with a
		// layout that holds all five ids. A zero argument leaves that part unchanged, and a
		// nonzero icon or text also reveals its enclosing left_layout or right_layout.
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


	// 初始化标题栏
	public void initTitleBar(String title, int leftResId, int rightResId,
							 String leftText, String rightText) {
		// Unlike the resource-id overload, this one always sets the title and skips empty side
		// texts. It never touches left_layout or right_layout, so they keep the visibility given
		// in the layout file.
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);

		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);

		tv_title.setText(title);
		if (leftResId != 0) {
			iv_left.setVisibility(View.VISIBLE);
			iv_left.setImageResource(leftResId);
		}
		if (rightResId != 0) {
			iv_right.setVisibility(View.VISIBLE);
			iv_right.setImageResource(rightResId);
		}

		if (!StringUtil.isEmpty(leftText)) {
			tv_left.setVisibility(View.VISIBLE);
			tv_left.setText(leftText);
		}
		if (!StringUtil.isEmpty(rightText)) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(rightText);
		}
	}

	/**
	 * Written by LastPhotoLoadTask on a pool thread and read on the UI thread; once that task has
	 * stored a path, later calls to setLastPhotoPath decode it directly.
	 */
	protected String lastPhotoPath;

	public void setLastPhotoPath(final Context context, final ImageView imageView) {
		if (!StringUtil.isEmpty(lastPhotoPath)) {
			// This branch decodes on the caller's thread.
			BitmapFactory.Options options = new BitmapFactory.Options();
			// 只进行大小判断
			options.inJustDecodeBounds = true;
			// 调用此方法得到options得到图片大小
			Bitmap bitmap = BitmapFactory.decodeFile(lastPhotoPath, options);
			// The bounds-only decode returns no bitmap and only fills outWidth. Integer division
			// by a third of the screen width gives the sample: 3000 px on a 1080 px screen gives
			// 3000 / 360 = 8, and a photo narrower than 360 px gives 0, which BitmapFactory treats
			// as 1.
			int sampleSize = options.outWidth / (AppConfig.mScreenWidth / 3);
			// 超过指定大小,缩小为指定大小
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			bitmap = BitmapFactory.decodeFile(lastPhotoPath, options);

			imageView.setImageBitmap(bitmap);
		} else {
			// Without a cached path, the lookup and sizing move to AppConfig.poolExecutor; context
			// is only used by that task.
			LastPhotoLoadTask task = new LastPhotoLoadTask(this, context,
					imageView);
			AppConfig.poolExecutor.execute(task);
		}

	}

	protected void upLoadImages() {
		// Uploads run only on Wi-Fi and cover at most the first 8 stored messages per call. A
		// message whose file is missing from StorageUtils.SAVE_DIR is deleted instead of uploaded,
		// and a null list does nothing.
		if (NetType.NET_WIFI == NetworkUtils.getAPNType(this)) {
			List<ImageMessage> list = DataStore.getImageMsgs();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					if (i < 8) {
						ImageMessage msg = list.get(i);
						File srcFile = new File(StorageUtils.SAVE_DIR,
								msg.fileName);
						if (srcFile.exists()) {
							RequestManager.uploadImage(msg.resourceId,
									msg.description, srcFile);
						} else {
							DataStore.deleteImageMsgs(msg.resourceId);
						}
					} else break;
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Counterpart of addActivity in onCreate.
		BaseApplication.activityManager.finishActivity(this);
		imageLoader.clearMemoryCache();
	}

	protected void openKeyboard(EditText v) {
		v.setFocusable(true);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	public void closeKeyboard(EditText v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view in the window will do here, since only its window token is used.
		imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	protected void setDrawableLeft(TextView v, int id) {
		Drawable drawable = getResources().getDrawable(id);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		v.setCompoundDrawables(drawable, null, null, null);
	}

	protected String getLocalUrl(String path) {
		return "file://" + path;
	}

	public DisplayImageOptions getNormalOption() {

		if (normalOptions == null) {
			// Disk caching only, with RGB_565, which uses 2 bytes per pixel instead of the 4 of
			// ARGB_8888.
			normalOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.normal_image_loading)
					.showImageForEmptyUri(R.drawable.normal_image_error)
					.showImageOnFail(R.drawable.normal_image_error)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return normalOptions;
	}

	protected DisplayImageOptions getMiddleOption() {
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

	public DisplayImageOptions getLargeOption(boolean isMemory) {
		// isMemory only counts on the first call; later calls return the options built then,
		// whatever they pass. IN_SAMPLE_INT has the loader downsample by whole factors.
		if (largeOptions == null) {
			largeOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.large_image_loading)
					.showImageForEmptyUri(R.drawable.large_image_error)
					.showImageOnFail(R.drawable.large_image_error)
					.cacheInMemory(isMemory).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return largeOptions;
	}

	public DisplayImageOptions getEmptyOption() {
		// One cover drawable serves for loading, for an empty URI and for failure.
		if (emptyOptions == null) {
			emptyOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.user_home_cover)
					.showImageForEmptyUri(R.drawable.user_home_cover)
					.showImageOnFail(R.drawable.user_home_cover)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return emptyOptions;
	}

	protected DisplayImageOptions getEmptyOption2() {
		// empty_bg serves for all three states.
		if (emptyOptions2 == null) {
			emptyOptions2 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.empty_bg)
					.showImageForEmptyUri(R.drawable.empty_bg)
					.showImageOnFail(R.drawable.empty_bg)
					.cacheInMemory(false).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return emptyOptions2;
	}

}
