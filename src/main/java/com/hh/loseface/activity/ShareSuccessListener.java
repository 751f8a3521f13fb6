/*
 * Called by ShareContentView after a share succeeds. It shows the feedback dialog only while
 * AppPrefs has neither the comment flag nor the feedback flag set.
 */
package com.hh.loseface.activity;

import com.hh.loseface.widget.ShareContentView;
import com.hh.loseface.widget.ShareFeedbackDialog;

import app.common.AppPrefs;

/**
 * 分享成功后，还没评价或反馈过的用户会看到邀请评价 / 反馈的对话框。
 */
class ShareSuccessListener implements ShareContentView.OnShareSuccessListener {
    final ShareContinueActivity activity;

    ShareSuccessListener(ShareContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess() {
        if (!AppPrefs.hasComment() && !AppPrefs.hasFeedBack()) {
            // The dialog is built once and shown again later, so repeated shares reuse the same
            // instance.
            if (activity.shareFeedbackDialog == null) {
                activity.shareFeedbackDialog = new ShareFeedbackDialog(activity);
            } else {
                activity.shareFeedbackDialog.show();
            }
            activity.dialogShow = true;
        }
    }
}
