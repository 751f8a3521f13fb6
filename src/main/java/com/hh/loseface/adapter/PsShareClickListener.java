/*
 * Shares one entry's thumbnail using the file that the adapter's image loader already holds in its
 * disk cache, so nothing is downloaded here.
 */
package com.hh.loseface.adapter;

import android.view.View;

import com.hh.loseface.widget.ShareDialog;

import entity.ImageMessage;
import entity.PricePsEntity;
import util.ToastUtil;

import java.io.File;

/**
 * 分享求P的图（取图片缓存里的文件）
 */
class PsShareClickListener implements View.OnClickListener {
	final PsXplayAdapter adapter;
	private final PricePsEntity entity;

	PsShareClickListener(PsXplayAdapter adapter, PricePsEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The thumbnail URL is the disk cache key. A null result or a missing file means the image
		// has not been fetched yet, so the user gets a toast instead of the share dialog.
		File file = adapter.imageLoader.getDiskCache().get(entity.getThumbnail());
		if (file == null || !file.exists()) {
			ToastUtil.showShort("图片还没有加载完");
			return;
		}
		ImageMessage imageInfo = new ImageMessage();
		imageInfo.productId = entity.productId;
		imageInfo.joinId = entity.id;
		imageInfo.description = entity.getDepict();
		new ShareDialog(adapter.mContext).init(file, imageInfo, false);
	}
}
