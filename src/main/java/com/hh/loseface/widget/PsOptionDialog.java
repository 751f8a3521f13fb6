/*
 * Bottom sheet built from a layout. It wires no clicks itself; callers find the option views
 * through getView() and set their listeners.
 */
package com.hh.loseface.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.hh.loseface.base.BaseDialog;
import com.rongc.shxj.R;

/**
 * 晒图方式：相册、模板、编辑原图、取消。各项的点击由调用方从 getView() 里取出设置。
 */
public class PsOptionDialog extends BaseDialog {
	private final View view;

	public PsOptionDialog(Context context) {
		super(context, R.style.CustomDialog);
		// Inflated with no parent, so the root's layout size is ignored and the window size set
		// below applies: full width, content height.
		view = mLayoutInflater.inflate(R.layout.dialog_ps_option, null);
		setContentView(view);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.dialog_Animation);
	}

	public View getView() {
		return view;
	}
}
