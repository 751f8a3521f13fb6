/*
 * Two-button confirm that quotes the given circle name in its text; no button handling is set
 * here, so callers attach it.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

/**
 * 解散圈子的确认：第一个按钮取消，第二个解散。Shown as soon as it is built.
 */
public class CircleDismissDialog extends TwoButtonDialog {
    public CircleDismissDialog(Context context, String circleName) {
        super(context);
        init("解散兴趣圈", "确定要解散“" + circleName + "”吗？解散后不能恢复", "取消", "解散");
    }
}
