/*
 * Shows a back-button title bar and a label that reads "v" followed by AppConfig.VERSION_NAME.
 * Clicks reach onClick, but its switch has only a default branch, so no click does anything.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initTitleBar(R.string.about_us, R.drawable.back_btn, 0, 0, 0);
		findView();
	}

	private TextView tv_version_name;

	private void findView() {
		tv_version_name = (TextView) findViewById(R.id.tv_version_name);
		tv_version_name.setText("v" + AppConfig.VERSION_NAME);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
