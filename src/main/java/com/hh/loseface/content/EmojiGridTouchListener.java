package com.hh.loseface.content;

import android.view.MotionEvent;
import android.view.View;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

class EmojiGridTouchListener implements View.OnTouchListener {

	private final EmojiGridView emojiGridView;

	EmojiGridTouchListener(EmojiGridView emojiGridView) {
		this.emojiGridView = emojiGridView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// lastY records the first move of a drag. Values below 1 count as unset, and it is
			// reset to 0 when the drag ends.
			if (emojiGridView.lastY < 1) {
				emojiGridView.lastY = event.getRawY();
			}
			break;
		case MotionEvent.ACTION_UP:
			// With no move recorded the touch was a tap, not a drag: it neither folds nor unfolds.
			if (emojiGridView.lastY < 1) {
				break;
			}

			// A drag down of more than a sixth of screen width folds to 1 row; a drag up of more
			// than a fifth unfolds to 3. At 1080 px these are 180 and 216.
			if(event.getRawY() - emojiGridView.lastY > AppConfig.mScreenWidth / 6){
				if(emojiGridView.rowNum == 1){
					// Returns early when already folded, skipping the rebuild; the next drag
					// records its own start.
					emojiGridView.lastY = 0;
					return false;
				}
				emojiGridView.rowNum = 1;
				emojiGridView.fold_toogle_btn.setImageResource(R.drawable.fold_btn);
				
			}else if (event.getRawY() - emojiGridView.lastY < -AppConfig.mScreenWidth / 5) {
				if(emojiGridView.rowNum == EmojiGridView.MAX_ROWNUM){
					emojiGridView.lastY = 0;
					return false;
				}
				emojiGridView.rowNum = EmojiGridView.MAX_ROWNUM;
				// 向上滑动
				emojiGridView.fold_toogle_btn.setImageResource(R.drawable.unfold_btn);
				
			}
			// Runs even when neither threshold was crossed.
			if (emojiGridView.currentPosition == emojiGridView.AUTODYNE_POSITION) {
				emojiGridView.initAutodynePager(emojiGridView.packageType, emojiGridView.rowNum,
						EmojiGridView.COLUMN_NUM);
			} else {
				emojiGridView.initViewPager(emojiGridView.resourceEntities, emojiGridView.rowNum,
						EmojiGridView.COLUMN_NUM);
			}
			emojiGridView.lastY = 0;
			break;
		default:
			break;

		}
		// Returns false so the touch still reaches other handlers.
		return false;
	}

}
