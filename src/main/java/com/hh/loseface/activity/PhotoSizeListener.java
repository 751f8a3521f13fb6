package com.hh.loseface.activity;

import util.MessageSender;
import com.hh.loseface.base.BaseActivity;

class PhotoSizeListener implements BaseActivity.SizeCallback {
    final EditPhotoActivity activity;

    PhotoSizeListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getWH(float height, float width) {
        // The size arguments are ignored; the stored decode options supply the dimensions before
        // message 3 goes to the handler.
        activity.imageHeight = activity.options.outHeight;
        activity.imageWidth = activity.options.outWidth;
        MessageSender.sendMessage(activity.handler, 3);
    }
}
