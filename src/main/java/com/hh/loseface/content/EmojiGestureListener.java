/*
 * Turns horizontal swipes into package changes on an emoji grid by changing the grid's shared
 * currentPosition. A left swipe moves to the next package while one remains. A right swipe moves
 * back, and from DEFAULT_POSITION steps once more into the pager set up by initAutodynePager
 * unless packageType is 2. A move between packages requests that package's resources through the
 * grid's handler, then updates the adapter's selected index and scrolls the horizontal list to the
 * same position.
 */
package com.hh.loseface.content;

import gesture.GestureListener;
import request.RequestManager;

class EmojiGestureListener implements GestureListener {
    
    final EmojiGridView emojiGridView;
    private final int rowNum;

	EmojiGestureListener(EmojiGridView emojiGridView, int rowNum) {
	    this.emojiGridView = emojiGridView;
	    this.rowNum = rowNum;
	}

	@Override
	public void gestureRight() {
		if(emojiGridView.currentPosition > emojiGridView.DEFAULT_POSITION){
			emojiGridView.currentPosition -= 1;
			emojiGridView.currentPackageEntity = emojiGridView.packageEntities.get(emojiGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(emojiGridView.handler, emojiGridView.currentPackageEntity.id);
			
			emojiGridView.adapter.setCurrentPackageIndex(emojiGridView.currentPosition);
			emojiGridView.emoji_horListView.scroll(emojiGridView.currentPosition);
		}else if(emojiGridView.currentPosition == emojiGridView.DEFAULT_POSITION){
			if(emojiGridView.packageType != 2 ){
				emojiGridView.currentPosition -= 1;
				emojiGridView.adapter.setCurrentPackageIndex(emojiGridView.currentPosition);
				emojiGridView.initAutodynePager(emojiGridView.packageType, rowNum, EmojiGridView.COLUMN_NUM);
				emojiGridView.emoji_horListView.scroll(emojiGridView.currentPosition);
			}
		}
	}

	@Override
	public void gestureLeft() {

		// With 3 packages, a left swipe from index 2 fails the size()-1 check and does nothing; a
		// null list, such as before any packages load, is also ignored.
		if(emojiGridView.packageEntities != null && emojiGridView.currentPosition < emojiGridView.packageEntities.size()-1){
			emojiGridView.currentPosition += 1;
			emojiGridView.currentPackageEntity = emojiGridView.packageEntities.get(emojiGridView.currentPosition);
			RequestManager.requestPackageDownloadRes(emojiGridView.handler, emojiGridView.currentPackageEntity.id);
			
			emojiGridView.adapter.setCurrentPackageIndex(emojiGridView.currentPosition);
			emojiGridView.emoji_horListView.scroll(emojiGridView.currentPosition);
		}
	}
    }
