/*
 * Two-button confirmation dialog built on BaseDialog. Each constructor inflates the layout, sizes
 * the window and shows the dialog at once; callers then fill in the texts through an init overload
 * and may attach a ButtonClickListener. Button clicks go to that listener when one is set;
 * otherwise they just dismiss the dialog.
 */
package com.hh.loseface.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import listener.ButtonClickListener;
import util.StringUtil;

import com.hh.loseface.AppConfig;
import com.rongc.shxj.R;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener {

	private TextView tv_title, tv_desc;
	private TextView tv_left_btn;
	private TextView tv_right_btn;
	private ImageView iv_line_ver;
	private ButtonClickListener checkedListener;

	public TwoButtonDialog(Context context) {

		super(context, R.style.CenterDialog);
		View view = mLayoutInflater.inflate(R.layout.dialog_2btn_dialog_hor, null);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);
		iv_line_ver = (ImageView) view.findViewById(R.id.iv_line_ver);
		tv_left_btn = (TextView) view.findViewById(R.id.tv_left_btn);

		this.setContentView(view);
		int w = AppConfig.mScreenWidth;

		// The width is three quarters of the screen and the height wraps the content.
		getWindow().setLayout(w * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);

		tv_right_btn.setOnClickListener(this);
		tv_left_btn.setOnClickListener(this);

		// The dialog is already visible when the constructor returns, so texts and the listener
		// are applied to a shown dialog.
		this.show();
	}
	
	public TwoButtonDialog(Context context, int topMargin) {

		super(context, R.style.CenterDialog);
		View view = mLayoutInflater.inflate(R.layout.dialog_2btn_dialog_hor, null);

		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_desc = (TextView) view.findViewById(R.id.tv_desc);
		tv_right_btn = (TextView) view.findViewById(R.id.tv_right_btn);
		iv_line_ver = (ImageView) view.findViewById(R.id.iv_line_ver);
		tv_left_btn = (TextView) view.findViewById(R.id.tv_left_btn);

		this.setContentView(view);
		Window w = getWindow();
		WindowManager.LayoutParams attributes = w.getAttributes();

		// With TOP gravity the y attribute is an offset from the top edge, so topMargin places the
		// dialog; the width is nine tenths of the screen.
		w.setGravity(Gravity.TOP);
		
		w.setLayout(AppConfig.mScreenWidth * 9 / 10, WindowManager.LayoutParams.WRAP_CONTENT);
		attributes.y = topMargin;
		w.setAttributes(attributes);

		tv_right_btn.setOnClickListener(this);
		tv_left_btn.setOnClickListener(this);

		this.show();
	}

	/**
	 * One-button form: hides the right button and the vertical divider, and a zero id keeps the
	 * layout's text.
	 */
	protected void init(int title_res, int desc_res, int left_res) {
		if (title_res != 0) {
			tv_title.setText(title_res);
		}
		if (desc_res != 0) {
			tv_desc.setText(desc_res);
		}
		if (left_res != 0) {
			tv_left_btn.setText(left_res);
		}
		iv_line_ver.setVisibility(View.GONE);
		tv_right_btn.setVisibility(View.GONE);
	}

	/**
	 * Leaves visibility as it is and skips zero ids.
	 */
	protected void init(int title_res, int desc_res, int left_res, int right_res) {
		if (title_res != 0) {
			tv_title.setText(title_res);
		}
		if (desc_res != 0) {
			tv_desc.setText(desc_res);
		}
		if (left_res != 0) {
			tv_left_btn.setText(left_res);
		}
		if (right_res != 0) {
			tv_right_btn.setText(right_res);
		}
	}

	/**
	 * Strings for which StringUtil.isEmpty is true are skipped, keeping the layout's text.
	 */
	protected void init(String title, String desc, String left, String right) {
		if (!StringUtil.isEmpty(title)) {
			tv_title.setText(title);
		}
		if (!StringUtil.isEmpty(desc)) {
			tv_desc.setText(desc);
		}
		if (!StringUtil.isEmpty(left)) {
			tv_left_btn.setText(left);
		}
		if (!StringUtil.isEmpty(right)) {
			tv_right_btn.setText(right);
		}
	}

	public void setOnCheckedListener(ButtonClickListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	@Override
	public void onClick(View v) {
		// With a listener set, a click goes to it and the dialog stays open unless the listener
		// closes it; without one, either button dismisses the dialog.
		switch (v.getId()) {
			case R.id.tv_left_btn:
				if (checkedListener != null) {
					checkedListener.firstBtnClicked();
				} else {
					dismiss();
				}
				break;
	
			case R.id.tv_right_btn:
				if (checkedListener != null) {
					checkedListener.secondBtnClicked();
				} else {
					dismiss();
				}
				break;
		}
	}
}
