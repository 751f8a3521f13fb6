/*
 * Handles the two rows of the portrait-picker dialog. Row 0 starts the camera and keeps the
 * returned value in activity.takePhoto; row 1 opens the album. Each row then dismisses the dialog,
 * and the result comes back through the activity's request codes.
 */
package com.hh.loseface.activity;

import android.view.View;

import app.common.AppConstants;
import app.common.ImageUtils;
import listener.ItemClickCallback;
import com.hh.loseface.widget.ImageChooseDialog;

class PortraitItemClickListener implements ItemClickCallback {
    final AccountSetActivity activity;
    private final ImageChooseDialog setPortraitDialog;

    PortraitItemClickListener(AccountSetActivity activity, ImageChooseDialog setPortraitDialog) {
        this.activity = activity;
        this.setPortraitDialog = setPortraitDialog;
    }

    @Override

    public void onItemClick(View v, int position) {
        switch (position) {
            case 0: // 拍照
                activity.takePhoto = ImageUtils.takePhotoAndSave(activity, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
                setPortraitDialog.dismiss();
                break;
            case 1: // 从相册选择
                ImageUtils.choosePhoto(activity, AppConstants.RequestCode.ALBUM_REQUEST);
                setPortraitDialog.dismiss();
                break;
            // Any other position leaves the dialog open.
            default:
                break;
        }
    }
}
