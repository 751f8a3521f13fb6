/*
 * Previews one image and passes a snapshot of the preview on to editing. The path comes from the
 * "album_image_path" extra, or, for an ACTION_VIEW intent from another app, from the intent's data
 * Uri. onCreate reads only the image bounds and leaves the rest to AlbumImgSizeCallback once the
 * preview parent has been measured. Rotation and the Next button work on that preview.
 */
package com.hh.loseface.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.common.ImageUtils;
import app.common.LoginManager;
import app.common.StorageUtils;
import util.StringUtil;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.view.ZoomImageView;
import com.rongc.shxj.R;

public class AlbumImgActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout previewParent;
	FrameLayout preview_layout;
	ZoomImageView iv_preview;
	private ImageView iv_rotate;

	String albumImagePath;
	Bitmap showBitmap;
	BitmapFactory.Options options;

	@SuppressLint("HandlerLeak")
	Handler handler = new AlbumImgHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_img);
		initTitleBar(0, R.drawable.back_btn, 0, 0, R.string.next_step);
		albumImagePath = getIntent().getStringExtra("album_image_path");
		// An empty extra means the screen was not opened from inside the app with a path.
		if (StringUtil.isEmpty(albumImagePath)) {
			Intent intent = this.getIntent();
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				// Opened from another app with an image to view.
				LoginManager.getinstance().loginSelf();
				Uri imageUri = Uri.parse(intent.getDataString());
				albumImagePath = ImageUtils.getUriPath(this, imageUri);
			}
		}

		// With no path, the views are never looked up and no preview is prepared.
		if (!StringUtil.isEmpty(albumImagePath)) {
			initView();
			options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Returns null, sizes are in the options variable
			showBitmap = BitmapFactory.decodeFile(albumImagePath, options);
			// The image size in options and the measured parent size reach AlbumImgSizeCallback
			// together.
			getPreviewlayoutWH(previewParent, new AlbumImgSizeCallback(this));
		}
	}

	private void initView() {
		previewParent = (LinearLayout) findViewById(R.id.preview_parent_layout);
		preview_layout = (FrameLayout) findViewById(R.id.preview_layout);
		iv_preview = (ZoomImageView) findViewById(R.id.iv_preview);
		iv_rotate = (ImageView) findViewById(R.id.iv_rotate);
		iv_rotate.setOnClickListener(this);
	}

	@Override
	public void topRightClick(View v) {
		super.topRightClick(v);
		// Saves what preview_layout shows, with any zoom and rotation, rather than the source
		// file. EditPhotoActivity gets that saved file under DIR_RESOURCE.
		ImageUtils.saveView2File(preview_layout, "savealbumbg.jpg");
		Intent it = new Intent(this, EditPhotoActivity.class);
		it.putExtra("edit_prepare_path", StorageUtils.DIR_RESOURCE + "savealbumbg.jpg");
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_rotate: {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			// Each tap rotates the current bitmap by a further 90 degrees, so four taps bring it
			// back to the start.
			showBitmap = Bitmap.createBitmap(showBitmap, 0, 0, showBitmap.getWidth(), showBitmap.getHeight(), matrix, true);
			iv_preview.setImageBitmap(showBitmap);
			// Swaps the stored sizes to match the rotation; for example, 800 wide by 600 high
			// becomes 600 by 800.
			float tp = imageHeight;
			imageHeight = imageWidth;
			imageWidth = tp;
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pixel memory of the last bitmap shown.
		if (showBitmap != null) {
			showBitmap.recycle();
			showBitmap = null;
		}
	}

}
