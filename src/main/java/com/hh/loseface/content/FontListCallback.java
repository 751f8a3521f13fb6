/*
 * Callback for the font SDK's hot-font request. On success it passes the raw result list to the
 * FontListView. On failure it shows a toast with the error text appended.
 */
package com.hh.loseface.content;

import com.torberio.fontsdk.callback.IHttpCallBack;

import java.util.List;

import util.ToastUtil;

/**
 * 字体列表取到后填进列表。
 */
class FontListCallback implements IHttpCallBack {
	final FontListView fontListView;

	FontListCallback(FontListView fontListView) {
		this.fontListView = fontListView;
	}

	@Override
	public void onSuccess(List result) {
		fontListView.setFontList(result);
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showShort("字体列表获取失败，" + error);
	}
}
