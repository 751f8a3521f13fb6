/*
 * Sends a request to stop following a label, named by the bound TextView's text, and the reply
 * goes to the label activity's handler.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.TextView;

import request.RequestManager;

/**
 * 删除关注的标签
 */
class DeleteLabelClickListener implements View.OnClickListener {
    final DiscoverLabelActivity activity;
    private final TextView textView;

    DeleteLabelClickListener(DiscoverLabelActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The text is read when the click happens, so the label removed is whatever the TextView
        // shows at that moment.
        RequestManager.requestDeleteLaber(activity.handler, textView.getText().toString());
    }
}
