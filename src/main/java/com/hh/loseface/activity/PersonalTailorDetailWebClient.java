/*
 * Sends every link the detail WebView tries to follow to a new WebViewActivity, with the url and
 * jump type 2.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品详情里的链接在网页页面打开，详情本身不跳走
 */
class PersonalTailorDetailWebClient extends WebViewClient {
	final PersonalTailorDetailActivity activity;

	PersonalTailorDetailWebClient(PersonalTailorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("urlData", url);
		intent.putExtra("jumpType", 2);
		activity.startActivity(intent);
		// Returning true means the WebView does not load the link itself.
		return true;
	}
}
