/*
 * When a finger lifts at or above the top edge of the emoji module layout, this touch listener
 * leaves edit mode with clearEditModel(true).
 */
package com.hh.loseface.activity;

import android.view.MotionEvent;
import android.view.View;

class EmojiTouchListener implements View.OnTouchListener {
    final EditPhotoActivity activity;

    EmojiTouchListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int top = activity.emojiModuleLayout.getTop();
                int y = (int) event.getY();
                if (y <= top) {
                    activity.clearEditModel(true);
                }
                break;

        }
        // Returning false leaves the touch unconsumed, so the view keeps its own handling.
        return false;
    }
}
