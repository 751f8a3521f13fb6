/*
 * Handles the download option for the current source image: it closes the popup, then sends the
 * download request only if the image file is already in the disk cache.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.PopupWindow;

import request.RequestManager;
import util.ToastUtil;

import java.io.File;

/**
 * 下载当前的求P原图：图片已在缓存里才发请求，成功（1080）后存进相册
 */
class DownloadClickListener implements View.OnClickListener {
	final PsProductActivity activity;
	private final PopupWindow popupWindow;

	DownloadClickListener(PsProductActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Dismissed first, so the popup closes on every path, including the null return.
		popupWindow.dismiss();
		if (activity.psSrcEntity == null) {
			return;
		}
		File file = activity.imageLoader.getDiskCache().get(activity.psSrcEntity.url);
		if (file != null && file.exists()) {
			((PsProductHandler) activity.handler).downloadFile = file;
			RequestManager.requestDownProduct(activity.handler, activity.psSrcEntity.productId);
		} else {
			ToastUtil.showShort("图片还没有加载完");
		}
	}
}
