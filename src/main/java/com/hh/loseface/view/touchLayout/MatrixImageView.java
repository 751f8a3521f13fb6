/*
 * Draws one bitmap through its own Matrix. mapCorners projects the bitmap's four corners into view
 * coordinates; onDraw uses them for the frame and handles, and onTouchEvent uses them to choose
 * delete, scale-rotate or drag. Attaching or touching one sticker calls clearEdit on every other
 * MatrixImageView sibling, so only one stays in edit mode. A down event that misses the bitmap
 * returns false, so the gesture passes to views beneath.
 */
package com.hh.loseface.view.touchLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hh.loseface.AppConfig;

import app.common.AppConstants;

/**
 * 贴在图片上的一个素材（贴图、表情、文字）。编辑状态下画出边框，左上角为删除按钮、右下角为缩放旋转按钮；
 * 按住素材可拖动。触点不在素材上时不处理，留给下面的素材或底图。
 */
public class MatrixImageView extends View {

	public interface DragListener {
		/** 开始操作某个素材 */
		void touchStart();

		/** 素材被删除，type / path 为 setDragListener 时给的值 */
		void delete(int type, String path);
	}

	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final float[] corners = new float[8];
	/**
	 * Handle radius: a 1080 px screen gives 36 px, and near() accepts touches within 1.5 times
	 * that, 54 px.
	 */
	private final float radius = AppConfig.mScreenWidth / 30f;
	private boolean isEditing = true;
	private int mode;
	private float lastX, lastY;
	private DragListener dragListener;
	private int type;
	/**
	 * Returned to DragListener.delete as its path argument.
	 */
	private String id;

	public MatrixImageView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
		// 大素材先缩到半个屏宽以内
		float scale = Math.min(1f, AppConfig.mScreenWidth / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		matrix.setScale(scale, scale);
		paint.setStrokeWidth(3);
	}

	/** offset 为横向位置，y 为行号（每行下移 OFFSET_ONSTEP） */
	public void setTranslate(int offset, int y) {
		matrix.postTranslate(offset, y * AppConstants.OFFSET_ONSTEP);
		invalidate();
	}

	public void setDragListener(DragListener dragListener, int type, String id) {
		this.dragListener = dragListener;
		this.type = type;
		this.id = id;
	}

	/** 退出编辑状态，不再画边框和按钮（保存图片前调用） */
	public void clearEdit() {
		isEditing = false;
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs once attached, when the parent exists, so a newly added sticker is the only one in
		// edit mode.
		clearOthers();
	}

	private void clearOthers() {
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child != this && child instanceof MatrixImageView) {
				((MatrixImageView) child).clearEdit();
			}
		}
	}

	private void mapCorners() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		corners[0] = 0;
		corners[1] = 0;
		corners[2] = w;
		corners[3] = 0;
		corners[4] = w;
		corners[5] = h;
		corners[6] = 0;
		corners[7] = h;
		// Corner order is top-left, top-right, bottom-right, bottom-left. Index pair 0,1 is the
		// delete handle and pair 4,5 is the scale-rotate handle.
		matrix.mapPoints(corners);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, matrix, paint);
		if (isEditing) {
			mapCorners();
			paint.setColor(Color.WHITE);
			for (int i = 0; i < 8; i += 2) {
				// The modulo wraps the last edge from bottom-left back to top-left, closing the
				// frame.
				canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
			}
			paint.setColor(0xffff4e89);
			canvas.drawCircle(corners[0], corners[1], radius, paint);
			paint.setColor(0xff27ccff);
			canvas.drawCircle(corners[4], corners[5], radius, paint);
			paint.setColor(Color.WHITE);
			float r = radius / 2;
			// These two lines draw an X across the delete circle.
			canvas.drawLine(corners[0] - r, corners[1] - r, corners[0] + r, corners[1] + r, paint);
			canvas.drawLine(corners[0] + r, corners[1] - r, corners[0] - r, corners[1] + r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// Corners are refreshed before hit-testing because the matrix may have changed since the
		// last draw.
		mapCorners();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The delete handle is checked first, so it wins wherever it overlaps the other handle
			// or the bitmap.
			if (isEditing && near(x, y, corners[0], corners[1])) {
				((ViewGroup) getParent()).removeView(this);
				if (dragListener != null) {
					dragListener.delete(type, id);
				}
				return true;
			}
			if (isEditing && near(x, y, corners[4], corners[5])) {
				mode = ZOOM;
			} else if (contains(x, y)) {
				mode = DRAG;
			} else {
				// Returning false on down means this view receives no more events of the gesture.
				return false;
			}
			if (dragListener != null) {
				dragListener.touchStart();
			}
			clearOthers();
			isEditing = true;
			// Moving to the front draws this sticker on top and makes it receive later touches
			// first.
			bringToFront();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == ZOOM) {
				// 以素材中心为轴：按住右下角拉远放大、拉近缩小，绕中心转动即旋转
				float cx = (corners[0] + corners[4]) / 2, cy = (corners[1] + corners[5]) / 2;
				// The centre is the midpoint of the top-left and bottom-right corners, which stays
				// the bitmap's centre under rotation and scaling. The scale is the ratio of the
				// finger's new and old distances from that centre: moving from 100 px to 150 px
				// gives 1.5. The angle change becomes the rotation.
				float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
				float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
				matrix.postScale(scale, scale, cx, cy);
				matrix.postRotate(degrees, cx, cy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		// Stored on every event, including down, so the first move is measured from the touch-down
		// point.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	private boolean near(float x, float y, float px, float py) {
		return Math.hypot(x - px, y - py) <= radius * 1.5f;
	}

	private boolean contains(float x, float y) {
		float[] point = { x, y };
		// Mapping the touch back through the inverted matrix gives bitmap pixels, so the bounds
		// test also works on rotated stickers.
		matrix.invert(inverse);
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}
}
