/*
 * Handles two messages for the theme photo editor. Code 1007 marks the theme as liked, saves it
 * and switches the title bar's icon. The size message decodes the photo scaled to the preview,
 * rotates it, makes a mutable copy, runs face detection on it and hands the results to
 * touchImageView. tmpBitmap stays as the unedited source that ThemePhotoEditSeekBarListener
 * reprocesses into themeBitmap.
 */
package com.hh.loseface.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import app.common.AppConstants;
import app.common.DataStore;
import app.common.ImageUtils;
import entity.FaceDetectResult;

import com.rongc.shxj.R;

class ThemePhotoEditHandler extends Handler {
    final ThemePhotoEditActivityOld activity;

    ThemePhotoEditHandler(ThemePhotoEditActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1007:
                activity.themeEntity.isLove = "1";
                DataStore.upDateTheme(activity.themeEntity);
                activity.initTitleBar(0, R.drawable.back_btn, R.drawable.like_click, 0, 0);
                break;
            case AppConstants.PayResultCode.GET_MEASURED_HW_RD:
                activity.setPreviewLayoutParms(activity.preview_layout,activity. layoutHeight, activity.layoutWidth);
                activity.options.inJustDecodeBounds = false;
                int sampleSize = (int) activity.getInSampleSize(activity.layoutHeight, activity.layoutWidth, activity.imageHeight, activity.imageWidth);
                // Sample sizes of 2 or more are raised by one, so 2 becomes 3 and 4 becomes 5,
                // which shrinks the decode further; 0 and 1 are kept as they are.
                if (sampleSize >= 2) {
                    sampleSize = sampleSize + 1;
                }
                activity.options.inSampleSize = sampleSize;

                activity.options.inPreferredConfig = Bitmap.Config.RGB_565;
                activity.tmpBitmap = BitmapFactory.decodeFile(activity.photofile, activity.options);

                int degree = ImageUtils.readPictureDegree(activity.photofile);
                if (degree % 360 != 0) {
                    activity.tmpBitmap = ImageUtils.rotaingImageView(degree, activity.tmpBitmap);
                }

                // Passing true makes the copy mutable, so themeBitmap can be written to while
                // tmpBitmap keeps the unedited pixels.
                activity.themeBitmap = activity.tmpBitmap.copy(Bitmap.Config.RGB_565, true);

                //进行人脸检测
                FaceDetectResult detectResult = ImageUtils.getFace(activity.themeBitmap);

                activity.touchImageView.setImageBitmap(activity.themeBitmap, activity.themeRect, activity.iv_preview, activity.themeBgBitmap, detectResult);

                break;
        }
    }
}
