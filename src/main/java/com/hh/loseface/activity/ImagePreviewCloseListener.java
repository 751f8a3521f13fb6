package com.hh.loseface.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Closes the preview screen when the photo is tapped (PhotoView takes its touches and reports a tap
 * as a view tap, not a click).
 */
class ImagePreviewCloseListener implements PhotoViewAttacher.OnViewTapListener {
	final ImagePreviewActivity activity;

	ImagePreviewCloseListener(ImagePreviewActivity imagePreviewActivity) {
		activity = imagePreviewActivity;
	}

	@Override
	public void onViewTap(View v, float x, float y) {
		activity.finish();
	}
}
