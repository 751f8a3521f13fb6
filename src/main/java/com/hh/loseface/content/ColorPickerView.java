/*
 * Shows a grid of rounded color swatches. initData sizes the cells from the screen width and gives
 * the grid a ColorPickerAdapter and an item click listener. The chosen color is delivered through
 * the ColorChooseListener set with setChoosedColorListener.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

/**
 * @description 颜色选择器
 */
public class ColorPickerView extends BaseView {
	ColorChooseListener chooseColorListener;
	private GridView gridView;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_color_picker, this, true);
		gridView = (GridView) findViewById(R.id.gridView);
		initData();
	}

	public void setChoosedColorListener(ColorChooseListener listener) {
		chooseColorListener = listener;
	}

	public void initData() {
		int with = AppConfig.mScreenWidth / 10;
		// With a 1080 px screen the base is 108, so cells are 88 by 86 px and the vertical spacing
		// is 18 px.
		AbsListView.LayoutParams gridParams = new AbsListView.LayoutParams( (int) (with * 0.82),(int) (with * 0.8));
		// The eight values are x/y radius pairs for the four corners, each 10 px, with no inner
		// cut-out.
		RoundRectShape rr1 = new RoundRectShape(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }, null, null);
		gridView.setVerticalSpacing(with / 6);
		gridView.setAdapter(new ColorPickerAdapter(this, gridParams, rr1));
		gridView.setOnItemClickListener(new ColorPickerItemClickListener(this));

	}

	public interface ColorChooseListener {
		public void colorChoosed(int color);
	}

	class ColorShapeDrawable extends ShapeDrawable {
		int color;

		public ColorShapeDrawable(Shape arg0, int color) {
			super(arg0);
			this.color = color;
		}

		@Override
		protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
			// The paint is reset to a fill in this drawable's own color on every draw, so a color
			// set elsewhere on the paint has no effect.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(color);
			shape.draw(canvas, paint);
		}
	}

}
