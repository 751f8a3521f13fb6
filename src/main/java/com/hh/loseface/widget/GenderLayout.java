/*
 * An action layout offering two gender choices, passed to initActionLayout in the order shown.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.BaseActionLayout;

public class GenderLayout extends BaseActionLayout {
    public GenderLayout(Context context) {
        super(context);
        initActionLayout(new String[]{"男", "女"});
    }
}
