/*
 * Moves the discussion emoji panel between packages on horizontal swipes. Each move updates
 * currentPosition and currentPackageEntity together, and it requests that package's resources with
 * the view's handler. It then highlights the tab and scrolls the tab strip to it. Both directions
 * keep the position between DEFAULT_POSITION and the last package.
 */
package com.hh.loseface.content;

import gesture.GestureListener;
import request.RequestManager;

class EmojiDiscussGestureListener implements GestureListener {
	final EmojiDiscussGridView emojiDiscussGridView;

	EmojiDiscussGestureListener(EmojiDiscussGridView emojiDiscussGridView) {
		this.emojiDiscussGridView = emojiDiscussGridView;
	}

	@Override
	public void gestureRight() {
		// A right swipe steps back one package and stops at DEFAULT_POSITION, so entries before it
		// cannot be reached by swiping.
		if (emojiDiscussGridView.currentPosition > emojiDiscussGridView.DEFAULT_POSITION) {
			emojiDiscussGridView.currentPosition--;
			emojiDiscussGridView.currentPackageEntity = emojiDiscussGridView.packageEntities
					.get(emojiDiscussGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(
					emojiDiscussGridView.handler,
					emojiDiscussGridView.currentPackageEntity.id);
			emojiDiscussGridView.adapter
					.setCurrentPackageIndex(emojiDiscussGridView.currentPosition);
			emojiDiscussGridView.emoji_horListView
					.scroll(emojiDiscussGridView.currentPosition);
		}
	}

	@Override
	public void gestureLeft() {

		// A left swipe stops at the last package. Before message 1009 has delivered the list,
		// packageEntities is null and the swipe is ignored.
		if (emojiDiscussGridView.packageEntities != null
				&& emojiDiscussGridView.currentPosition < emojiDiscussGridView.packageEntities
						.size() - 1) {
			emojiDiscussGridView.currentPosition++;

			emojiDiscussGridView.currentPackageEntity = emojiDiscussGridView.packageEntities
					.get(emojiDiscussGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(
					emojiDiscussGridView.handler,
					emojiDiscussGridView.currentPackageEntity.id);
			emojiDiscussGridView.adapter
					.setCurrentPackageIndex(emojiDiscussGridView.currentPosition);
			emojiDiscussGridView.emoji_horListView
					.scroll(emojiDiscussGridView.currentPosition);
		}
	}
}
