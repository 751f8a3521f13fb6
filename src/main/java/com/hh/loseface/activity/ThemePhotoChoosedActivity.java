/*
 * Shows the template passed as "theme_entity", lets the user like it once, and then sends a photo
 * into it. A like goes through ThemePhotoChoosedHandler, which marks the same themeEntity as liked
 * and swaps the title icon. The camera path hands the template to ThemeTakePhotoActivity. The
 * album path comes back through onActivityResult, which forwards the template and the picked
 * file's path to the edit screen.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.common.AppConstants;
import app.common.ImageUtils;
import entity.ThemeEntity;
import request.RequestManager;
import util.StringUtil;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.io.File;

/**
 * The chosen template: like it, then take the photo for it (ThemeTakePhotoActivity) or pick one
 * from the album; either goes on to ThemePhotoEditActivity.
 */
public class ThemePhotoChoosedActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read from the extras in onCreate; the handler writes isLove into this same object.
	 */
	ThemeEntity themeEntity;
	Handler handler = new ThemePhotoChoosedHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_photo_choosed);
		themeEntity = (ThemeEntity) getIntent().getSerializableExtra("theme_entity");
		// "1" in isLove means liked, and the title's right icon follows it.
		initTitleBar(0, R.drawable.back_btn, "1".equals(themeEntity.isLove) ? R.drawable.like_click : R.drawable.like_normal, 0, 0);
		imageLoader.displayImage(themeEntity.imageUrl, (ImageView) findViewById(R.id.iv_theme), getNormalOption());
		findViewById(R.id.take_photo_layout).setOnClickListener(this);
		findViewById(R.id.album_layout).setOnClickListener(this);
	}

	@Override
	public void topRightClick(View v) {
		// An already liked theme sends no request, so tapping the icon again does nothing.
		if (!"1".equals(themeEntity.isLove)) {
			RequestManager.requestThemeLike(handler, themeEntity.id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.take_photo_layout:
			Intent intent = new Intent(this, ThemeTakePhotoActivity.class);
			intent.putExtra("theme_entity", themeEntity);
			startActivity(intent);
			break;
		case R.id.album_layout:
			ImageUtils.choosePhoto(this, AppConstants.RequestCode.ALBUM_REQUEST);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and a result without data pass through untouched.
		if (requestCode == AppConstants.RequestCode.ALBUM_REQUEST && data != null) {
			String path = ImageUtils.getUriPath(this, data.getData());
			// Only a path that resolves to an existing file opens the edit screen; otherwise the
			// user stays on this screen.
			if (!StringUtil.isEmpty(path) && new File(path).exists()) {
				Intent intent = new Intent(this, ThemePhotoEditActivity.class);
				intent.putExtra("theme_entity", themeEntity);
				intent.putExtra("album_image_path", path);
				startActivity(intent);
			}
		}
	}
}
