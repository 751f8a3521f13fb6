/*
 * Shows the common settings layout with a back button in the title bar and the title text set in
 * code.
 */
package com.hh.loseface.activity;

import android.os.Bundle;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * 通用设置。
 */
public class CommonSetActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_set);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		tv_title.setText("通用设置");
	}
}
