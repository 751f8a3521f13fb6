package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.BaseActionLayout;

public class ImageChooseDialog extends BaseActionLayout {
	public ImageChooseDialog(Context context) {
		super(context);
		// Index 0 takes a photo, 1 picks one from the album.
		initActionLayout(new String[]{"拍照", "从相册选择"});
	}
}
