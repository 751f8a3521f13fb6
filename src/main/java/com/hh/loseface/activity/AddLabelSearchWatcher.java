/*
 * Watches the label search box. Empty text restores the saved hot labels and shows the refresh
 * control; any other text hides that control and asks the server for matching labels. The header
 * text changes to match.
 */
package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import request.RequestManager;
import util.StringUtil;

class AddLabelSearchWatcher implements TextWatcher {
    final AddLabelActivity activity;

    AddLabelSearchWatcher(AddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Only afterTextChanged acts; the other two callbacks are empty.
        activity.searchLabel = arg0.toString();

        if (StringUtil.isEmpty(activity.searchLabel)) {
            // Clearing and refilling from tempLabels, rather than reassigning, keeps hotAdapter
            // bound to the same list.
            activity.hotLabels.clear();
            activity.hotLabels.addAll(activity.tempLabels);
            activity.hotAdapter.notifyDataSetChanged();
            activity.tv_label_type.setText("热门标签");
            activity.tv_refresh_label.setVisibility(View.VISIBLE);
        } else {
            activity.tv_refresh_label.setVisibility(View.GONE);
            activity.tv_label_type.setText("相关标签");
            // The search results come back through activity.handler, not through this watcher.
            RequestManager.requestSearchLabers(activity.handler, arg0.toString());
        }
    }
}
