/*
 * Buttons of the not-logged-in prompt: the left one closes it, and the right one closes it and
 * starts login with this object as the listener. A successful login starts the upload and shows
 * the publishing state.
 */
package com.hh.loseface.activity;

import app.common.LoginManager;
import listener.ButtonClickListener;

/**
 * 未登录提示：左键取消；右键去登录，登录成功后接着上传发布。
 */
class LoginDialogClickListener implements ButtonClickListener, LoginManager.LoginListener {
    final ShareContinueActivity activity;

    LoginDialogClickListener(ShareContinueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void firstBtnClicked() {
        activity.shareLoginDialog.dismiss();
    }

    @Override
    public void secondBtnClicked() {
        activity.shareLoginDialog.dismiss();
        // Passes itself, so onLogin below receives the result.
        LoginManager.getinstance().loginWithUi(activity, this);
    }

    @Override
    public void onLogin(boolean isSuccesse) {
        // A failed login does nothing here.
        if (isSuccesse) {
            activity.uploadImage(activity.handler);
            activity.showPublicState(false, true, "发布中", 0);
        }
    }
}
