/*
 * Shows a share panel prefilled with the share text and download link stored in AppPrefs. The
 * title is set in code because the title bar gets resource 0.
 */
package com.hh.loseface.activity;

import android.os.Bundle;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.ShareAppView;
import com.rongc.shxj.R;

import app.common.AppPrefs;

/**
 * 分享小X秀给好友：分享服务端给的分享文字和下载链接。
 */
public class ShareAppActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_app);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		tv_title.setText("分享小X秀给好友");
		((ShareAppView) findViewById(R.id.shareAppView)).init(AppPrefs.getShareContent(), AppPrefs.getShareUrl());
	}
}
