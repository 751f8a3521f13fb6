/*
 * When the login prompt closes and the user is still not logged in, shows the publish-failed state
 * with the publish button visible again.
 */
package com.hh.loseface.activity;

import android.content.DialogInterface;

import app.common.LoginManager;

/**
 * 未登录就关掉了登录提示：显示发布按钮，可以再点发布（会再次提示登录）。
 */
class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareContinueActivity activity;

    LoginDialogDismissListener(ShareContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // After a successful login the publishing state is left untouched.
        if (!LoginManager.getinstance().hasLogin()) {
            activity.showPublicState(true, false, "发布失败,未登录！", 0);
        }
    }
}
