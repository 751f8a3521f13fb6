/*
 * Forwards a loaded material image to an EmojiChooseListener with the material type, the material
 * id as a string, and the material itself. A failed load only shows a short toast, so the listener
 * is not called. One instance is built per pick and carries that pick's type and resource.
 */
package com.hh.loseface.content;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import entity.ResourceEntity;
import listener.EmojiChooseListener;
import util.ToastUtil;

/**
 * 素材图片取到后交给 EmojiChooseListener（编辑页把它贴到图片上）。
 */
class EmojiLoadListener extends SimpleImageLoadingListener {
	private final EmojiChooseListener listener;
	private final int type;
	private final ResourceEntity resource;

	EmojiLoadListener(EmojiChooseListener listener, int type, ResourceEntity resource) {
		this.listener = listener;
		this.type = type;
		this.resource = resource;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		listener.onEmojiChoosed(loadedImage, type, String.valueOf(resource.id), resource);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		ToastUtil.showShort("素材加载失败，请稍后再试");
	}
}
