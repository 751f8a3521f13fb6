/*
 * Prompt built from string resources through the base class's three-argument init.
 * setOnClickListener only forwards to setOnCheckedListener, so the listener receives the base
 * class's button callbacks.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;
import com.rongc.shxj.R;

import listener.ButtonClickListener;

/**
 * 还没有兴趣圈时的提示，唯一的按钮去创建圈子。Shown as soon as it is built.
 */
public class CreateCircleDialog extends TwoButtonDialog {
    public CreateCircleDialog(Context context) {
        super(context);
        init(R.string.circle, R.string.circle_create_warn, R.string.create_circle);
    }

    public void setOnClickListener(ButtonClickListener clickListener) {
        setOnCheckedListener(clickListener);
    }
}
