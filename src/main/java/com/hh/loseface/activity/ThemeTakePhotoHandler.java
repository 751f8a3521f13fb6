/*
 * Handles the camera screen's messages. A successful shot opens ThemePhotoEditActivity with the
 * theme and the photo path from msg.obj, then closes this screen. The size message only lays out
 * the preview.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.common.AppConstants;

class ThemeTakePhotoHandler extends Handler {
    final ThemeTakePhotoActivity activity;

    ThemeTakePhotoHandler(ThemeTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppConstants.PayResultCode.TAKE_PHOTO_SUCCESS:
                // msg.obj must be a String path, or the cast throws ClassCastException.
                String small_photofile = (String) msg.obj;
                Intent photo_intent = new Intent(activity, ThemePhotoEditActivity.class);
                photo_intent.putExtra("theme_entity", activity.themeEntity);
                photo_intent.putExtra("take_photo_path", small_photofile);
                activity.startActivity(photo_intent);
                // Finishing here means pressing back from the editor does not return to the
                // camera.
                activity.finish();
                break;
            case AppConstants.PayResultCode.GET_MEASURED_HW_RD:
                activity.setPreviewLayoutParms(activity.preview_layout, activity.layoutHeight, activity.layoutWidth);
                break;
        }
    }
}
