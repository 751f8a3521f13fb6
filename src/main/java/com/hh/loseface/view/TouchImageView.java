package com.hh.loseface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import entity.FaceDetectResult;

/**
 * The user's photo shown over a template, inside the template's face (an oval): it starts with the
 * photo's face on the template's face and is then moved and zoomed by hand.
 */
public class TouchImageView extends ZoomImageView {
	private int[] themeRect;
	private ImageView preview;
	private Bitmap background;
	private FaceDetectResult face;
	private int photoWidth;
	private RectF faceArea;
	private final Path clipPath = new Path();

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param themeRect face {left, top, right, bottom} in background pixels
	 * @param preview   the view showing the background (fitXY, same place and size as this one)
	 * @param face      the face found in photo
	 */
	public void setImageBitmap(Bitmap photo, int[] themeRect, ImageView preview, Bitmap background, FaceDetectResult face) {
		this.themeRect = themeRect;
		this.preview = preview;
		this.background = background;
		this.face = face;
		photoWidth = photo.getWidth();
		setImageDrawable(new BitmapDrawable(getResources(), photo));
		place();
	}

	/** A changed photo (brightness, contrast) keeps its place. */
	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageDrawable(new BitmapDrawable(getResources(), bm));
	}

	@Override
	void place() {
		if (face == null || preview.getWidth() == 0) {
			return;
		}
		float sx = (float) preview.getWidth() / background.getWidth();
		float sy = (float) preview.getHeight() / background.getHeight();
		faceArea = new RectF(themeRect[0] * sx, themeRect[1] * sy, themeRect[2] * sx, themeRect[3] * sy);
		// face.faceRect is in bitmap pixels, the drawable may be density-scaled
		float k = (float) getDrawable().getIntrinsicWidth() / photoWidth;
		int[] r = face.faceRect;
		fill(new RectF(r[0] * k, r[1] * k, r[2] * k, r[3] * k), faceArea);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (faceArea == null) {
			return;
		}
		canvas.save();
		clipPath.reset();
		clipPath.addOval(faceArea, Path.Direction.CW);
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
