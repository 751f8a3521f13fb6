/*
 * Handles the work upload result for SharePreviewActivity. Both cases dismiss the progress dialog.
 * Success marks the upload done and calls topRightClick(null) to go on.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

/**
 * P图作品（type 7）上传的结果：1011 成功后接着进入分享页（与再点一次发布相同），1012 失败。
 */
class SharePreviewHandler extends Handler {
    final SharePreviewActivity activity;

    SharePreviewHandler(SharePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1011:
                activity.progressDialog.dismiss();
                // Set before topRightClick, which runs right after it in the same call.
                activity.hasUploaded = true;
                ToastUtil.showShort("上传成功");
                activity.topRightClick(null);
                break;
            case 1012:
                activity.progressDialog.dismiss();
                ToastUtil.showShortError("上传失败", msg);
                break;
        }
    }
}
