/*
 * Drives the upload-then-submit flow of PersonalTaiSubmitActivity. Upload messages 1077 (result),
 * 1078 and 1079 (progress in arg1) go to the modal progressDialog when the user has already
 * pressed submit (isSubmitInfo). Otherwise they go to the inline progressBar while the picture
 * uploads in the background. Once a result is held, submitOrderInfo sends the order. Success,
 * 1104, opens ProductOrderActivity with the returned accountBuyId and closes both this activity
 * and PersonalTailorDetailActivity.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.AppActivityManager;
import entity.UploadResultEntity;
import util.ToastUtil;

class PersonalTaiSubmitHandler extends Handler {
    final PersonalTaiSubmitActivity activity;

    PersonalTaiSubmitHandler(PersonalTaiSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1077:
                // The result is recorded whether or not a submit is waiting, so a background
                // upload that finishes first is kept for a later submit.
                activity.hasUpload = true;
                activity.uploadProductEntity = (UploadResultEntity) msg.obj;
                if (activity.isSubmitInfo) {
                    activity.progressDialog.dismiss();
                    // Once: the picture's own upload may answer too.
                    activity.isSubmitInfo = false;
                    activity.submitOrderInfo();
                } else {
                    activity.showProgress(false);
                }
                break;
            case 1078:
                if (activity.isSubmitInfo) {
                    activity.progressDialog.dismiss();
                } else {
                    activity.showProgress(false);
                }
                break;
            case 1079:
                // arg1 is passed unchanged to whichever indicator is in use at that moment.
                int progress = msg.arg1;
                if (activity.isSubmitInfo) {
                    activity.progressDialog.setProgress(progress);
                } else {
                    activity.progressBar.setProgress(progress);
                }
                break;
            case 1104:
                ToastUtil.showShort("提交作品成功");
                String accountBuyId = (String) msg.obj;
                Intent intent = new Intent(activity, ProductOrderActivity.class);
                intent.putExtra("accountBuyId", accountBuyId);
                activity.startActivity(intent);
                activity.finish();
                // The tailoring detail screen that led here is closed as well, so it is not left
                // under the order screen.
                AppActivityManager.getActivityManager().finishActivity(PersonalTailorDetailActivity.class);
                break;
            case 1106:
                ToastUtil.showShortError("提交作品失败", msg);
                break;
        }
    }
}
