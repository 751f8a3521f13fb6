/*
 * Reports the measured preview to the theme photo editor: copies options.outHeight and outWidth
 * into imageHeight and imageWidth, then posts the size message that ThemePhotoEditHandler decodes
 * on. The width and height arguments go unused.
 */
package com.hh.loseface.activity;

import com.hh.loseface.base.BaseActivity;

import util.MessageSender;
import app.common.AppConstants;

class ThemePhotoEditSizeCallback implements BaseActivity.SizeCallback {
    final ThemePhotoEditActivityOld activity;

    ThemePhotoEditSizeCallback(ThemePhotoEditActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void getWH(float width, float height) {
        activity.imageHeight = activity.options.outHeight;
        activity.imageWidth = activity.options.outWidth;
        MessageSender.sendMessage(activity.handler, AppConstants.PayResultCode.GET_MEASURED_HW_RD);
    }
}
