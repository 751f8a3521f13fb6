/*
 * DIY entry screen with three ways to start: the camera, the template gallery and the album. Each
 * tap first records its source kind in the shared AppConfig.imageMsgEntity. The camera and album
 * results come back through onActivityResult, where ImageUtils.pickedPath turns them into one path
 * that is handed to AlbumImgActivity as "album_image_path". The start request sent in onCreate
 * answers to MainTakePhotoHandler.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.common.ImageUtils;
import app.common.AppConstants;
import entity.StartEntity;
import request.RequestManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * DIY entry: take a photo, choose a template or pick from the album. The template entry shows a
 * red point while the server has more classifies or themes than were last loaded.
 */
public class MainTakePhotoActivity extends BaseActivity implements View.OnClickListener {
	StartEntity startEntity;
	View red_point;
	/**
	 * The file the camera was told to write to, kept so onActivityResult can give it to
	 * pickedPath.
	 */
	private String takePhoto;
	Handler handler = new MainTakePhotoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_take_photo);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		startEntity = (StartEntity) getIntent().getSerializableExtra("start_entity");
		red_point = findViewById(R.id.red_point);
		findViewById(R.id.take_photo_layout).setOnClickListener(this);
		findViewById(R.id.theme_layout).setOnClickListener(this);
		findViewById(R.id.album_layout).setOnClickListener(this);
		// The album entry shows the newest photo of the phone.
		setLastPhotoPath(this, (ImageView) findViewById(R.id.iv_album));
		RequestManager.requestStart(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_layout:
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.frontCamera);
			takePhoto = ImageUtils.takePhotoAndSave(this, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
			break;
		case R.id.theme_layout:
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.theme);
			// Cleared so a template chosen next opens ThemePhotoChoosedActivity, not the edit
			// screen with a photo left over from an earlier visit.
			ThemeChooseActivity.themePhotofile = "";
			// Hidden on tap; the gallery's classify answer then stores the new counts that the
			// point is compared with.
			red_point.setVisibility(View.GONE);
			startActivity(new Intent(this, ThemeChooseActivity.class));
			break;
		case R.id.album_layout:
			AppConfig.imageMsgEntity.type = String.valueOf(AppConstants.ImageSourceKind.album);
			ImageUtils.choosePhoto(this, AppConstants.RequestCode.ALBUM_REQUEST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = ImageUtils.pickedPath(this, requestCode, data, takePhoto);
		// Any request for which pickedPath returns null opens nothing.
		if (path != null) {
			Intent intent = new Intent(this, AlbumImgActivity.class);
			intent.putExtra("album_image_path", path);
			startActivity(intent);
		}
	}
}
