/*
 * Dialog base that keeps the context and a LayoutInflater built from it, so subclasses can
 * construct views directly.
 */
package com.hh.loseface.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

/**
 * 对话框基类，提供 Context 与 LayoutInflater。
 */
public class BaseDialog extends Dialog {

	protected Context mContext;
	protected LayoutInflater mLayoutInflater;

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
	}
}
