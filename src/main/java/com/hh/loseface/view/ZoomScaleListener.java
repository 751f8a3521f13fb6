/*
 * Each onScale passes the step factor and focus point to ZoomImageView.zoom, which post-scales its
 * matrix.
 */
package com.hh.loseface.view;

import android.view.ScaleGestureDetector;

/**
 * Two-finger zoom of a ZoomImageView around the fingers' centre.
 */
class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	final ZoomImageView view;

	ZoomScaleListener(ZoomImageView zoomImageView) {
		view = zoomImageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}
}
