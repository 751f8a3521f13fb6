/*
 * Moves the emoji grid between packages on horizontal swipes. Past DEFAULT_POSITION there is one
 * extra slot that shows the autodyne pager instead of a package. packageType and rowNum are
 * captured at construction, so the autodyne pager built here uses them rather than the view's
 * current rowNum.
 */
package com.hh.loseface.content;

import gesture.GestureListener;
import request.RequestManager;

class EmojiGridGestureListener implements GestureListener {
	final EmojiGridView emojiGridView;

	EmojiGridGestureListener(EmojiGridView emojiGridView, int packageType,
			int rowNum) {
		this.emojiGridView=emojiGridView;
		this.packageType = packageType;
		this.rowNum = rowNum;
	}

	private final int packageType;

	private final int rowNum;

	@Override
	public void gestureRight() {

		// Above DEFAULT_POSITION, the previous package is loaded as in the discussion variant.
		if (emojiGridView.currentPosition > emojiGridView.DEFAULT_POSITION) {
			emojiGridView.currentPosition--;
			emojiGridView.currentPackageEntity = emojiGridView.packageEntities
					.get(emojiGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(emojiGridView.handler,
					emojiGridView.currentPackageEntity.id);
			emojiGridView.adapter
					.setCurrentPackageIndex(emojiGridView.currentPosition);
			emojiGridView.emoji_horListView
					.scroll(emojiGridView.currentPosition);
		}else if (emojiGridView.currentPosition == emojiGridView.DEFAULT_POSITION) {
			emojiGridView.currentPosition--;
			emojiGridView.adapter.setCurrentPackageIndex(emojiGridView.currentPosition);
			emojiGridView.initAutodynePager(packageType, rowNum,
					EmojiGridView.COLUMN_NUM);
		}
	}

	@Override
	public void gestureLeft() {

		// From the slot before DEFAULT_POSITION, a left swipe returns to the package at
		// DEFAULT_POSITION when the list has it.
		if (emojiGridView.packageEntities != null
				&& emojiGridView.currentPosition < emojiGridView.packageEntities
						.size() - 1) {
			emojiGridView.currentPosition++;

			emojiGridView.currentPackageEntity = emojiGridView.packageEntities
					.get(emojiGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(emojiGridView.handler,
					emojiGridView.currentPackageEntity.id);
			emojiGridView.adapter
					.setCurrentPackageIndex(emojiGridView.currentPosition);
			emojiGridView.emoji_horListView
					.scroll(emojiGridView.currentPosition);
		}
	}
}
