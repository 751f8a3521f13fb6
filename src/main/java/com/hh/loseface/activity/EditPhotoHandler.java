package com.hh.loseface.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.common.AppConstants;

/**
 * Decodes and shows the picture to edit once the preview size is known (message 3).
 */
class EditPhotoHandler extends Handler {
    final EditPhotoActivity activity;

    EditPhotoHandler(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppConstants.PayResultCode.GET_MEASURED_HW_RD:
                activity.setPreviewLayoutParms(activity.preview_layout, activity.layoutHeight, activity.layoutWidth);
                // The same options serve every later decode of edit_path (filters, original), so
                // they keep this sample factor and the full decode.
                activity.options.inSampleSize = (int) activity.getInSampleSize(activity.layoutHeight, activity.layoutWidth, activity.imageHeight, activity.imageWidth);
                activity.options.inJustDecodeBounds = false;
                activity.options.inPreferredConfig = Bitmap.Config.RGB_565;
                activity.iv_preview.setImageBitmap(BitmapFactory.decodeFile(activity.edit_path, activity.options));
                break;
        }
    }
}
