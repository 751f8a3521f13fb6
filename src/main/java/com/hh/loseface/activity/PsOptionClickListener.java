/*
 * Handles a tap in the options dialog that opens from a ps detail: the dialog always closes, and a
 * cancel stops there. Otherwise the shared AppConfig.imageMsgEntity is tagged before the matching
 * screen opens on imageFile.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.AppConfig;
import com.hh.loseface.widget.PsOptionDialog;
import com.rongc.shxj.R;

import app.common.AppConstants;
import app.common.ImageUtils;

import java.io.File;

/**
 * 晒图方式：相册选图、用模板P、直接编辑原图。作品按 type 7 带上 joinId 发布成这个求P的P图。
 */
class PsOptionClickListener implements View.OnClickListener {
	final PsProductActivity activity;
	private final File imageFile;
	private final PsOptionDialog dialog;

	PsOptionClickListener(PsProductActivity activity, File imageFile, PsOptionDialog dialog) {
		this.activity = activity;
		this.imageFile = imageFile;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (v.getId() == R.id.tv_cancel) {
			return;
		}
		// Set before the switch, so the album, theme and edit paths all carry the same type,
		// joinId and source productId.
		AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.psImage);
		AppConfig.imageMsgEntity.joinId = activity.joinId;
		AppConfig.imageMsgEntity.productId = activity.psSrcEntity.productId;
		switch (v.getId()) {
		case R.id.album_ps_layout:
			// The album result goes on to AlbumImgActivity (onActivityResult).
			activity.isPsChoosed = true;
			ImageUtils.choosePhoto(activity, AppConstants.RequestCode.ALBUM_REQUEST);
			break;
		case R.id.theme_ps_layout:
			// The theme chooser reads the photo path from a static field, not from an intent
			// extra.
			ThemeChooseActivity.themePhotofile = imageFile.getAbsolutePath();
			activity.startActivity(new Intent(activity, ThemeChooseActivity.class));
			break;
		case R.id.edit_ps_layout:
			Intent intent = new Intent(activity, EditPhotoActivity.class);
			intent.putExtra("edit_prepare_path", imageFile.getAbsolutePath());
			activity.startActivity(intent);
			break;
		}
	}
}
