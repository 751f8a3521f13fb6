/*
 * When a label is selected, this sends a follow request to the label activity's handler. If the
 * loaded user info already lists that label, it only shows a toast.
 */
package com.hh.loseface.activity;

import listener.ItemSelectedListener;
import request.RequestManager;
import util.ToastUtil;

class LabelSelectListener implements ItemSelectedListener {
    final DiscoverLabelActivity activity;

    LabelSelectListener(DiscoverLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onselected(String val) {
        // With no user info loaded, the request is sent without the check.
        if (activity.userOtherInfoEntity != null && activity.userOtherInfoEntity.attentionLabel.contains(val)) {
            ToastUtil.showShort("\u4f60\u5df2\u5173\u6ce8\u8fc7\u8be5\u6807\u7b7e");
        } else {
            RequestManager.requestAddLaber(activity.handler, val);
        }
    }
}
