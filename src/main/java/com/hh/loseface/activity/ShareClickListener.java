/*
 * Shares the source picture shown on PsProductActivity. It closes the popup and looks up the
 * picture's file in the image loader's disk cache by URL. It then opens ShareDialog with that
 * file, the product id, the entry id and the description.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.hh.loseface.widget.ShareDialog;

import entity.ImageMessage;
import entity.PsSrcEntity;
import util.ToastUtil;

import java.io.File;

/**
 * 分享当前的求P原图（取图片缓存里的文件）
 */
class ShareClickListener implements View.OnClickListener {
	final PsProductActivity activity;
	private final PopupWindow popupWindow;

	ShareClickListener(PsProductActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		PsSrcEntity src = activity.psSrcEntity;
		// A missing entity, an uncached URL and a deleted cache file all lead to the same "not
		// loaded yet" toast.
		File file = src == null ? null : activity.imageLoader.getDiskCache().get(src.url);
		if (file == null || !file.exists()) {
			ToastUtil.showShort("图片还没有加载完");
			return;
		}
		ImageMessage imageInfo = new ImageMessage();
		imageInfo.productId = src.productId;
		imageInfo.joinId = src.id;
		imageInfo.description = src.description;
		new ShareDialog(activity).init(file, imageInfo, false);
	}
}
