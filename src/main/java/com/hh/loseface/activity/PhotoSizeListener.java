package com.hh.loseface.activity;

import util.MessageSender;
import com.hh.loseface.base.BaseActivity;
import app.common.AppConstants;

class PhotoSizeListener implements BaseActivity.SizeCallback {
    final EditPhotoActivity activity;

    PhotoSizeListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getWH(float width, float height) {
        // The size arguments are ignored; the stored decode options supply the dimensions before
        // GET_MEASURED_HW_RD goes to the handler.
        activity.imageHeight = activity.options.outHeight;
        activity.imageWidth = activity.options.outWidth;
        MessageSender.sendMessage(activity.handler, AppConstants.PayResultCode.GET_MEASURED_HW_RD);
    }
}
