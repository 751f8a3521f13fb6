/*
 * Settings screen that routes each settings row to its screen or action through a single click
 * handler. It also shows the app version and a red dot on the account row. It works out the
 * disk-cache size on a background pool when the cache directory exists, and requests an app update
 * check whose reply goes to the screen's handler. findView must run before initData, because
 * initData writes to views that findView looks up.
 */
package com.hh.loseface.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.CacheClearDialog;
import com.rongc.shxj.R;

import cache.DiskCacheHelper;
import app.common.AppPrefs;
import app.common.LoginManager;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

import java.io.File;

/**
 * 设置页面
 * 
 */
public class SettingActivity extends BaseActivity implements OnClickListener {
	TextView tv_cache_size;
	/**
	 * Text handed to the clear-cache dialog when it is opened; until something replaces it, the
	 * dialog receives "0KB".
	 */
	String cacheSize = "0KB";

	/**
	 * Passed to RequestManager.requestAppUpdate, so the result of the update check is delivered
	 * here.
	 */
	private Handler handler = new SettingHandler(this);
	private View upgrade_layout;
	private View clear_cache_layout;
	private TextView tv_share;
	private TextView tv_feedback;
	private TextView tv_give_mark;
	private TextView tv_about_us;
	private TextView tv_app_recommend;
	private TextView tv_versioncode;
	private TextView tv_my_order;
	private TextView tv_common;
	private TextView tv_account_set;
	private View account_set_layout;
	private ImageView account_set_red_point;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initTitleBar(R.string.setting, R.drawable.back_btn, 0, 0, 0);
		findView();
		initData();
	}

	/**
	 * 控件初始化
	 * 
	 */
	public void findView() {
		// 初始化控件
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_give_mark = (TextView) findViewById(R.id.tv_give_mark);
		clear_cache_layout = findViewById(R.id.clear_cache_layout);
		upgrade_layout = findViewById(R.id.upgrade_layout);
		tv_about_us = (TextView) findViewById(R.id.tv_about_us);
		tv_app_recommend = (TextView) findViewById(R.id.tv_app_recommend);
		tv_versioncode = (TextView) findViewById(R.id.tv_versioncode);
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		tv_my_order = (TextView) findViewById(R.id.tv_my_order);
		tv_common = (TextView) findViewById(R.id.tv_common);
		account_set_layout = findViewById(R.id.account_set_layout);
		tv_account_set = (TextView) findViewById(R.id.tv_account_set);
		account_set_red_point = (ImageView) findViewById(R.id.account_set_red_point);
		// 设置控件监听
		tv_share.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_give_mark.setOnClickListener(this);
		tv_about_us.setOnClickListener(this);
		tv_app_recommend.setOnClickListener(this);
		upgrade_layout.setOnClickListener(this);
		clear_cache_layout.setOnClickListener(this);
		tv_common.setOnClickListener(this);
		tv_my_order.setOnClickListener(this);
		account_set_layout.setOnClickListener(this);
	}

	/**
	 * 初始化关于控件自己的相关数据
	 * 
	 */
	private void initData() {
		// The red dot stays visible until the account-set flag is stored, which onClick does only
		// for a logged-in user who opens the account row.
		if (AppPrefs.hasSetAccount()) {
			account_set_red_point.setVisibility(View.GONE);
		} else {
			account_set_red_point.setVisibility(View.VISIBLE);
		}
		// 在后台计算缓存大小
		DiskCacheHelper helper = DiskCacheHelper.getInstance(this, null);
		String cachePath = helper.getDiskCachePath();
		final File dirFile = new File(cachePath);
		// The image loader's own disk-cache directory goes to the size task along with the app
		// cache directory.
		File universalImageLoaderCache = imageLoader.getDiskCache()
				.getDirectory();
		// The task only starts when the path is non-empty and the directory exists; otherwise
		// cacheSize keeps its "0KB" default.
		if (!StringUtil.isEmpty(cachePath) && dirFile.exists()) {
			AppConfig.poolExecutor.execute(new CacheSizeTask(this, dirFile,
					universalImageLoaderCache));
		}
		tv_versioncode.setText(AppConfig.VERSION_NAME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:// 分享小X秀给好友
			startActivity(new Intent(this, ShareAppActivity.class));
			break;

		case R.id.tv_feedback:// 意见反馈
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.tv_give_mark:// 为小X秀评分
			try {
				// Asks any installed market app to open this package's details page; if no
				// activity handles the Uri, startActivity throws and the catch shows a toast
				// instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				ToastUtil.showShort(R.string.warn_no_app_market);
			}
			break;
		case R.id.tv_about_us:// 关于我们
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		case R.id.tv_app_recommend:
			startActivity(new Intent(this, RecommendAppActivity.class));
			break;
		case R.id.upgrade_layout: // 检查更新
			RequestManager.requestAppUpdate(handler);
			break;
		case R.id.clear_cache_layout: // 清除缓存
			// The dialog gets the cache-size text as it stands at click time, and the listener
			// receives the dialog itself.
			CacheClearDialog dialog = new CacheClearDialog(this, cacheSize);
			dialog.setOnCheckedListener(new CacheClearListener(this, dialog));
			break;
		case R.id.tv_common:
			startActivity(new Intent(this, CommonSetActivity.class));
			break;
		case R.id.account_set_layout:
			// A logged-out user is sent to login and the red dot is left as is; only a logged-in
			// user marks the account flag, hides the dot and opens account settings.
			if (!LoginManager.getinstance().hasLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				AppPrefs.setAccountState(true);
				account_set_red_point.setVisibility(View.GONE);
				startActivity(new Intent(this, AccountSetActivity.class));
			}
			break;
		case R.id.tv_my_order:
			startActivity(new Intent(this, UserOrderActivity.class));
			break;
		}
	}

}
