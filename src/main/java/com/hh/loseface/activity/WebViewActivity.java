/*
 * In-app browser whose title text and content come from the intent extras. Back steps through the
 * page history before it leaves the screen.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * 应用内网页：jumpType 1 时 urlData 是 HTML 内容，2 时是网址；title 可选。
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		tv_title.setText(getIntent().getStringExtra("title"));

		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		String urlData = getIntent().getStringExtra("urlData");
		// The default is 2, so without the extra, urlData is loaded as a URL.
		if (getIntent().getIntExtra("jumpType", 2) == 1) {
			// With a null base URL, the WebView uses about:blank as the page's base.
			webView.loadDataWithBaseURL(null, urlData, "text/html", "utf-8", null);
		} else {
			webView.loadUrl(urlData);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first moves back within the page history; only on the first page does it leave the
		// activity.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
