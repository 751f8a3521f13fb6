package com.hh.loseface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Picture that fills the view (centre crop) and is moved with one finger and zoomed with two.
 */
public class ZoomImageView extends ImageView {
	final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;
	private int lastPointerCount;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		place();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	/** Starting position of the picture, once it and the view size are known. */
	void place() {
		Drawable d = getDrawable();
		if (d != null && getWidth() > 0) {
			fill(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()));
		}
	}

	/** Scales src (picture coordinates) to cover dst (view coordinates), centre on centre. */
	final void fill(RectF src, RectF dst) {
		float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
		matrix.setScale(scale, scale);
		matrix.postTranslate(dst.centerX() - src.centerX() * scale, dst.centerY() - src.centerY() * scale);
		setImageMatrix(matrix);
	}

	final void zoom(float factor, float focusX, float focusY) {
		matrix.postScale(factor, factor, focusX, focusY);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// The fingers' centre moves the picture; a finger added or lifted starts a new move.
		int count = event.getPointerCount();
		float x = 0, y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i) / count;
			y += event.getY(i) / count;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
			matrix.postTranslate(x - lastX, y - lastY);
			setImageMatrix(matrix);
		}
		lastX = x;
		lastY = y;
		lastPointerCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
		return true;
	}
}
