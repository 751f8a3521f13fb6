/*
 * Handles a choice made in the image-choose dialog of PersonalTaiSubmitActivity. The dialog is
 * closed first; then index 0 opens the camera and index 1 the photo album. Each uses its own
 * request code so the activity can tell the results apart. For the camera, the value returned by
 * ImageUtils.takePhotoAndSave is kept in activity.takePhoto. Any other index only closes the
 * dialog.
 */
package com.hh.loseface.activity;

import android.view.View;

import app.common.AppConstants;
import app.common.ImageUtils;
import listener.ItemClickCallback;
import com.hh.loseface.widget.ImageChooseDialog;

class PersonalTaiImageChooseListener implements ItemClickCallback {
    final PersonalTaiSubmitActivity activity;
    private final ImageChooseDialog imageChooseDialog;

    PersonalTaiImageChooseListener(PersonalTaiSubmitActivity activity, ImageChooseDialog imageChooseDialog) {
        this.activity = activity;
        this.imageChooseDialog = imageChooseDialog;
    }

    @Override
    public void onItemClick(View v, int index) {
        imageChooseDialog.dismiss();
        switch (index) {
            case 0:
                activity.takePhoto = ImageUtils.takePhotoAndSave(activity, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
                // 拍照
                break;
            case 1:
                ImageUtils.choosePhoto(activity, AppConstants.RequestCode.ALBUM_REQUEST);// 相册选择
                break;
        }
    }
}
