/*
 * Same finish-on-confirm notice as PickupSuccessDialog, only with its own title and text.
 */
package com.hh.loseface.widget;

import android.app.Activity;

/**
 * 约稿需求提交成功的提示，一个按钮，确定后关闭约稿页。构造即显示。
 */
public class ProductRequireDialog extends PickupSuccessDialog {

	public ProductRequireDialog(Activity activity) {
		super(activity, "提交成功", "画师收到您的需求后会尽快与您联系");
	}
}
