/*
 * Turns the base activity's size report into a size message for ThemeTakePhotoHandler. The width
 * and height arguments are ignored, since the handler lays out the preview from the activity's own
 * fields.
 */
package com.hh.loseface.activity;

import com.hh.loseface.base.BaseActivity;

import util.MessageSender;
import app.common.AppConstants;

class ThemeTakePhotoSizeCallback implements BaseActivity.SizeCallback {
    final ThemeTakePhotoActivity activity;

    ThemeTakePhotoSizeCallback(ThemeTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getWH(float width, float height) {
        MessageSender.sendMessage(activity.handler, AppConstants.PayResultCode.GET_MEASURED_HW_RD);
    }
}
