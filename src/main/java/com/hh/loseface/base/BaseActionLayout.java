/*
 * Bottom-sheet dialog built from a string array: one row per item tagged with its index, a grey
 * gap, then a cancel row tagged -1. initActionLayout builds the content, pins the window to the
 * bottom and shows it in one call. The listener may be set before or after that call, because it
 * is read only when a row is clicked. Item clicks leave dismissing to the listener.
 */
package com.hh.loseface.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import listener.ItemClickCallback;
import util.DimenUtil;

import com.rongc.shxj.R;

/**
 * 底部操作菜单：每项一行，最后一行为取消。构建后立即显示，点击某行回调其序号。
 */
public class BaseActionLayout extends BaseDialog implements View.OnClickListener {

	private ItemClickCallback itemClickListener;

	public BaseActionLayout(Context context) {
		super(context, R.style.CustomDialog);
	}

	protected void initActionLayout(String[] items) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		for (int i = 0; i < items.length; i++) {
			layout.addView(createRow(items[i], i));
		}
		View gap = new View(mContext);
		gap.setBackgroundColor(0xffeeeeee);
		// The gap is 6 dp tall, converted to pixels by DimenUtil, and spans the full width.
		layout.addView(gap, ViewGroup.LayoutParams.MATCH_PARENT, (int) DimenUtil.getSizeOfDip(mContext, 6));
		layout.addView(createRow(mContext.getString(R.string.cancel), -1));
		setContentView(layout);

		// The window is set after setContentView and before show: bottom gravity, full width,
		// content height and the dialog animation style.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_Animation);
		show();
	}

	private TextView createRow(String text, int index) {
		TextView row = new TextView(mContext);
		row.setText(text);
		// The index is boxed as an Integer tag. onClick unboxes it to tell the cancel row (-1)
		// from items 0 and up.
		row.setTag(index);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(16);
		row.setTextColor(mContext.getResources().getColor(R.color.black_333333));
		row.setHeight((int) DimenUtil.getSizeOfDip(mContext, 48));
		row.setBackgroundResource(R.drawable.corner_bg_middle_line);
		row.setOnClickListener(this);
		return row;
	}

	public void setOnItemClickListener(ItemClickCallback listener) {
		this.itemClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// 取消或未设监听时只关闭；选中项由监听决定何时关闭
		if (index < 0 || itemClickListener == null) {
			dismiss();
		} else {
			itemClickListener.onItemClick(v, index);
		}
	}
}
