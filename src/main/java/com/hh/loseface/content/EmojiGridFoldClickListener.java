/*
 * Toggles the emoji grid between one row and MAX_ROWNUM rows when the fold button is tapped. It
 * swaps the button image and rebuilds the pager at the new height.
 */
package com.hh.loseface.content;

import android.view.View;

import com.rongc.shxj.R;

class EmojiGridFoldClickListener implements View.OnClickListener {
	
	private final EmojiGridView emojiGridView;
	
	EmojiGridFoldClickListener(EmojiGridView emojiGridView) {
		this.emojiGridView = emojiGridView;
	}

	@Override
	public void onClick(View v) {
		// Any row count other than 1 folds to 1.
		if (emojiGridView.rowNum == 1) {
			emojiGridView.rowNum = EmojiGridView.MAX_ROWNUM;
			emojiGridView.fold_toogle_btn
					.setImageResource(R.drawable.unfold_btn);
		} else {
			emojiGridView.rowNum = 1;
			emojiGridView.fold_toogle_btn
					.setImageResource(R.drawable.fold_btn);
		}
		// The autodyne slot rebuilds its own pager, and every other position rebuilds from the
		// current resource list.
		if (emojiGridView.currentPosition == emojiGridView.AUTODYNE_POSITION) {
			emojiGridView.initAutodynePager(emojiGridView.packageType, emojiGridView.rowNum,
					EmojiGridView.COLUMN_NUM);
		} else {
			emojiGridView.initViewPager(emojiGridView.resourceEntities, emojiGridView.rowNum,
					EmojiGridView.COLUMN_NUM);
		}
	}
}
