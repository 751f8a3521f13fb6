/*
 * Decodes and shows the album image once the preview size is known. The size message sets the
 * preview layout, decodes the file scaled down to fit, rotates it by its stored orientation and
 * puts it in iv_preview. It relies on AlbumImgSizeCallback having set imageHeight and imageWidth
 * first.
 */
package com.hh.loseface.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.common.ImageUtils;
import app.common.AppConstants;

class AlbumImgHandler extends Handler {
    final AlbumImgActivity activity;

    AlbumImgHandler(AlbumImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AppConstants.PayResultCode.GET_MEASURED_HW_RD:
                activity.setPreviewLayoutParms(activity.preview_layout, activity.layoutHeight, activity.layoutWidth);
                // The sample size comes from the layout and image dimensions. With
                // inJustDecodeBounds turned off, the decode returns real pixels.
                activity.options.inSampleSize = (int) activity.getInSampleSize(activity.layoutHeight, activity.layoutWidth, activity.imageHeight, activity.imageWidth);
                activity.options.inJustDecodeBounds = false;
                // RGB_565 stores each pixel in two bytes, half of ARGB_8888, and drops alpha.
                activity.options.inPreferredConfig = Bitmap.Config.RGB_565;
                activity.showBitmap = BitmapFactory.decodeFile(activity.albumImagePath, activity.options);

                int degree = ImageUtils.readPictureDegree(activity.albumImagePath);
                // A degree of 0 or 360 skips the rotation; 90, for example, rotates the bitmap.
                if (degree % 360 != 0) {
                    activity.showBitmap = ImageUtils.rotaingImageView(degree, activity.showBitmap);
                }
                activity.iv_preview.setImageBitmap(activity.showBitmap);
                break;
        }
    }
}
