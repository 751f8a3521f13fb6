/*
 * Handles a tap on an emoji grid cell by its global index. Index 0 opens the photo album and index
 * 1 starts the camera and reports the capture path. Any other index reports the tapped entity's
 * image path through the grid's selection listener.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.view.View;

import app.common.AppConstants;
import app.common.ImageUtils;
import entity.ResourceEntity;

/**
 * 
 * 类描述：图标点击事件（0：相册，1：拍照，其余：选择图标）
 */
class EmojiItemClickListener implements View.OnClickListener {
	private final int totalPosition;
	final EmojiGridAdapter gridAdapter;

	EmojiItemClickListener(EmojiGridAdapter gridAdapter, int itemPosition) {
		this.gridAdapter = gridAdapter;
		totalPosition = itemPosition;
	}

	@Override
	public void onClick(View v) {
		if (totalPosition == 0) {
			// The grid's context is cast to Activity, so the grid must live in an Activity or this
			// cast throws.
			ImageUtils.choosePhoto((Activity) gridAdapter.discussGrid.mContext, AppConstants.RequestCode.ALBUM_REQUEST);
		} else if (totalPosition == 1) {
			// The returned path is stored on the grid and passed on with true; the emoji branch
			// below passes false.
			gridAdapter.discussGrid.takePhoto = ImageUtils.takePhotoAndSave(gridAdapter.discussGrid.mContext, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
			gridAdapter.discussGrid.emojiSelectDiscussListener.onLocalChoosed(true,
					gridAdapter.discussGrid.takePhoto);
		} else {
			// Reads the entity that EmojiGridAdapter.getView stored in the cell's tag.
			ResourceEntity resourceEntity = (ResourceEntity) v.getTag();
			gridAdapter.discussGrid.emojiSelectDiscussListener.onLocalChoosed(false, resourceEntity.imagePath);
		}
	}
}
