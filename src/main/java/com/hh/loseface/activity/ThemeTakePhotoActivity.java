/*
 * Shows a live camera preview for taking a photo to use with a theme, and takes a picture when the
 * shutter image is tapped. CameraContainer reports back to this activity through
 * ThemeTakePhotoHandler, which is given to it in findView, and the preview area is sized by a
 * callback once the layout has been measured. The camera is released in onDestroy.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import entity.ThemeEntity;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.camera.CameraContainer;
import com.rongc.shxj.R;

public class ThemeTakePhotoActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView iv_take_photo;
	private LinearLayout previewParent;
	private CameraContainer cameraContainer;
	FrameLayout preview_layout;
	
	/**
	 * Read from the "theme_entity" extra; this class only stores it, for the handler and callback
	 * that receive this activity.
	 */
	ThemeEntity themeEntity;
	Handler handler=new ThemeTakePhotoHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_theme_take_photo);
    	
		// Only the back button is set in the title bar, which is why topRightClick does nothing.
		this.initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		
		themeEntity=(ThemeEntity) this.getIntent().getSerializableExtra("theme_entity");
		
		findView();
	}
	
	/** 获取控件对象 */
	private void findView(){
		previewParent=(LinearLayout)this.findViewById(R.id.preview_parent_layout);
		preview_layout=(FrameLayout) this.findViewById(R.id.preview_layout);
		iv_take_photo=(ImageView) this.findViewById(R.id.iv_take_photo);
		cameraContainer=(CameraContainer) this.findViewById(R.id.cameraContainer);
		
		
		cameraContainer.setDefaultCamera(true);
		iv_take_photo.setOnClickListener(this);
		// The handler must be set before any picture is taken, since the container sends its
		// camera results to it.
		cameraContainer.setHandle(handler);
		
		this.getPreviewlayoutWH(previewParent, new ThemeTakePhotoSizeCallback(this));
		
	}
	
	
	@Override
	public void topRightClick(View v) {
		
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				
				case R.id.iv_take_photo:
					// The same file name is passed on every tap.
					cameraContainer.takePicture("themetakephoto.jpg");
					break;
					
				default:
					break;
				}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the camera here frees the device camera for other screens and apps once this
		// one is gone.
		cameraContainer.releaseCamera();
	}

}
