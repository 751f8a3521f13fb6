/*
 * Item callback for a UserhomeView's cover-image chooser dialog. Item 0 takes a photo through
 * ImageUtils and keeps the returned value in userhomeView.takePhoto; item 1 opens the album
 * picker. Both items dismiss the dialog, while any other position does nothing and leaves it open.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.view.View;

import listener.ItemClickCallback;
import app.common.AppConstants;
import app.common.ImageUtils;

import com.hh.loseface.widget.ImageChooseDialog;

class UserCoverDialogItemClick implements ItemClickCallback {
    final UserhomeView userhomeView;
    private final ImageChooseDialog setCoverDialog;

    UserCoverDialogItemClick(UserhomeView userhomeView, ImageChooseDialog setCoverDialog) {
        this.userhomeView = userhomeView;
        this.setCoverDialog = setCoverDialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (position) {
            case 0:
                // takePhoto lives on the shared UserhomeView, so the head-image dialog's camera
                // item overwrites the same field.
                userhomeView.takePhoto = ImageUtils.takePhotoAndSave(userhomeView.mContext,
                        AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
                setCoverDialog.dismiss();
                break;
            case 1:
                // mContext is cast to Activity, so the view must have been built with an Activity
                // context, or this throws ClassCastException.
                ImageUtils.choosePhoto((Activity) userhomeView.mContext,
                        AppConstants.RequestCode.ALBUM_REQUEST);
                setCoverDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
