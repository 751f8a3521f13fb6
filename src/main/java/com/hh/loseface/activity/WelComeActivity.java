/*
 * Opens the home screen at once when the stored version code matches the running one. Otherwise it
 * shows GUIDE_PAGES guide pages in a ViewPager. Only the last page's enter button is made visible
 * and wired to WelComeClickListener.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;

/**
 * 启动页：新安装或升级后第一次打开时显示引导页，最后一页的按钮进入首页；否则直接进入首页。
 */
public class WelComeActivity extends BaseActivity {

	private static final int GUIDE_PAGES = 3;
	boolean finish;
	List<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new install or an upgrade leaves a different stored code, so the guide runs.
		if (AppPrefs.getVersionCode() == AppConfig.OSVERSION_CODE) {
			startActivity(new Intent(this, MainHomeActivity.class));
			finish();
			// Returning here means no guide layout is built for an activity that is finishing.
			return;
		}
		setContentView(R.layout.activity_welcome);
		for (int i = 0; i < GUIDE_PAGES; i++) {
			View page = getLayoutInflater().inflate(R.layout.item_welcome_guide, null);
			// With 3 pages, this is index 2.
			if (i == GUIDE_PAGES - 1) {
				View btn = page.findViewById(R.id.btn_enter);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new WelComeClickListener(this));
			}
			viewList.add(page);
		}
		((ViewPager) findViewById(R.id.welcome_pager)).setAdapter(new BaseViewPagerAdapter(viewList));
	}
}
