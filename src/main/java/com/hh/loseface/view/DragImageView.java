/*
 * Drives the picture entirely through one Matrix. fitCenter resets it to a centred cover scale,
 * and touch moves then post translations or scales onto the same matrix.
 */
package com.hh.loseface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 编辑页底图：图片铺满控件居中显示，单指拖动、双指缩放。换上同样大小的图（滤镜、原图）时保留当前位置。
 */
public class DragImageView extends ImageView {
	/**
	 * Gesture modes: DRAG is set by the first finger, ZOOM by a second finger, and NONE once any
	 * finger lifts.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final Matrix matrix = new Matrix();
	private int mode;
	private float lastX, lastY, lastDistance;
	private int bitmapWidth, bitmapHeight;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// A null bitmap goes to the superclass only and leaves the stored size unchanged.
		if (bm != null && (bm.getWidth() != bitmapWidth || bm.getHeight() != bitmapHeight)) {
			bitmapWidth = bm.getWidth();
			bitmapHeight = bm.getHeight();
			fitCenter();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitCenter();
	}

	private void fitCenter() {
		// The method waits until both a bitmap size and a view size are known; this also avoids
		// dividing by a zero bitmap width.
		if (bitmapWidth > 0 && getWidth() > 0) {
			// The larger of the two ratios makes the picture cover the view. For example, a
			// 1000x500 bitmap in a 500x500 view gives ratios 0.5 and 1, so the scale is 1 and x is
			// shifted by (500-1000)/2 = -250.
			float scale = Math.max((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
			matrix.setScale(scale, scale);
			matrix.postTranslate((getWidth() - bitmapWidth * scale) / 2, (getHeight() - bitmapHeight * scale) / 2);
			setImageMatrix(matrix);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = ZOOM;
			lastDistance = distance(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				// The ratio is taken against the previous move's distance, so each event applies
				// only the step since the last one. The scale is centred on the midpoint of the
				// first two pointers.
				float distance = distance(event);
				float scale = distance / lastDistance;
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				lastDistance = distance;
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// 抬起一指后不再继续拖动，避免剩下那根手指让图片跳动
			mode = NONE;
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
