/*
 * When the emoji search view's back action fires, this hides the search view. It then uses the
 * package type given at construction to show one of the three material grids, hiding the other two
 * through showAndDismiss.
 */
package com.hh.loseface.activity;

import android.view.View;

import com.hh.loseface.content.EmojiSearchView;

class EmojiSearchBackListener implements EmojiSearchView.SearchBackListener {
    final EditPhotoActivity activity;
    /**
     * Picks the grid to restore: 1 shows chartletGridView, 2 shows emoticonsGridView and 3 shows
     * emojiGridView. Any other value leaves the search view visible.
     */
    private final int packageType;

    EmojiSearchBackListener(EditPhotoActivity activity, int packageType) {
        this.activity = activity;
        this.packageType = packageType;
    }

    @Override
    public void onSearchBackPressed() {
        switch (packageType) {
            case 1:
                activity.emojiSearchView.setVisibility(View.GONE);
                activity.showAndDismiss(activity.chartletGridView, activity.emojiGridView, activity.emoticonsGridView);
                break;
            case 2:
                activity.emojiSearchView.setVisibility(View.GONE);
                activity.showAndDismiss(activity.emoticonsGridView, activity.emojiGridView, activity.chartletGridView);
                break;
            case 3:
                activity.emojiSearchView.setVisibility(View.GONE);
                activity.showAndDismiss(activity.emojiGridView, activity.chartletGridView, activity.emoticonsGridView);
                break;
            default:
                break;
        }
    }
}
