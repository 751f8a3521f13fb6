package com.hh.loseface.activity;

import android.view.View;

import app.common.ImageUtils;
import app.common.AppConstants;
import listener.ItemClickCallback;
import com.hh.loseface.widget.ImageChooseDialog;

/**
 * Handles a pick in the image-choose dialog of the circle edit screen. The dialog is dismissed
 * first. Item 0 starts the camera with the take-photo request code and item 1 the gallery with the
 * album request code. Other positions only close the dialog.
 */
class CircleEditImageChooseListener implements ItemClickCallback {

	final CircleEditActivity owner;
	private final ImageChooseDialog imageChooseDialog;

	CircleEditImageChooseListener(CircleEditActivity activity,
			ImageChooseDialog imageChooseDialog) {
		super();
		this.owner = activity;
		this.imageChooseDialog = imageChooseDialog;
	}

	@Override
	public void onItemClick(View view, final int position) {
		imageChooseDialog.dismiss();
		switch (position) {
			case 0 :
				owner.takePhoto = ImageUtils.takePhotoAndSave(owner,
						AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
				break;
			case 1 :
				// 图库中选择
				ImageUtils.choosePhoto(owner, AppConstants.RequestCode.ALBUM_REQUEST);
				break;

			default :
				break;
		}
	}
}
