/*
 * Item callback for a UserhomeView's head-image chooser dialog. Item 0 starts a camera capture and
 * stores its result in userhomeView.takePhoto; item 1 opens the album. Each of them dismisses the
 * dialog, and other positions are ignored.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.view.View;

import listener.ItemClickCallback;
import app.common.AppConstants;
import app.common.ImageUtils;

import com.hh.loseface.widget.ImageChooseDialog;

class UserHeadDialogItemClick implements ItemClickCallback {
    final UserhomeView userhomeView;
    private final ImageChooseDialog setUserHeadDialog;

    UserHeadDialogItemClick(UserhomeView userhomeView, ImageChooseDialog setUserHeadDialog) {
        this.userhomeView = userhomeView;
        this.setUserHeadDialog = setUserHeadDialog;
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (position) {
            case 0:
                // Uses the same TAKE_PHOTO_REQUEST code and takePhoto field as the cover dialog,
                // so the request code alone does not show which dialog started the capture.
                userhomeView.takePhoto = ImageUtils.takePhotoAndSave(userhomeView.mContext,
                        AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
                setUserHeadDialog.dismiss();
                break;
            case 1:
                // mContext must be an Activity for this cast to succeed.
                ImageUtils.choosePhoto((Activity) userhomeView.mContext,
                        AppConstants.RequestCode.ALBUM_REQUEST);
                setUserHeadDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
