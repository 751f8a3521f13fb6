/*
 * Continues an upload after login. On success it creates the progress dialog and uploads
 * activity.imageMsgEntity through the given handler; on failure it only shows a toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;

import com.hh.loseface.widget.ProgressDialog;

import app.common.LoginManager;
import request.RequestManager;
import util.ToastUtil;

/**
 * 上传前先登录：登录成功后接着上传 P图作品。
 */
class LoginCallback implements LoginManager.LoginListener {
    final SharePreviewActivity activity;
    private final Handler handler;

    LoginCallback(SharePreviewActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onLogin(boolean isSuccesse) {
        if (isSuccesse) {
            // The dialog is stored on the activity before the upload starts.
            activity.progressDialog = new ProgressDialog(activity, true);
            RequestManager.uploadPsImage(handler, activity.imageMsgEntity);
        } else {
            ToastUtil.showShort("登录后才能上传哦");
        }
    }
}
