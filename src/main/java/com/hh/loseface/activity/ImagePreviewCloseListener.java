package com.hh.loseface.activity;

import android.view.View;

/**
 * Closes the preview screen when the close view is tapped.
 */
class ImagePreviewCloseListener implements View.OnClickListener {
	final ImagePreviewActivity activity;

	ImagePreviewCloseListener(ImagePreviewActivity imagePreviewActivity) {
		activity = imagePreviewActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
