/*
 * Two-button confirm with fixed text and no listener of its own; callers react to the buttons.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

/**
 * 退出编辑确认：左键留下继续编辑，右键放弃并退出（由 setOnCheckedListener 的监听处理）。
 */
public class ExitConfirmDialog extends TwoButtonDialog {

	public ExitConfirmDialog(Context context) {
		super(context);
		init("提示", "退出后当前编辑的内容不会保存，确定退出吗？", "继续编辑", "退出");
	}
}
