/*
 * Shows the chosen theme's background image in a preview and prepares the user's photo to be
 * placed on it, then saves the composed preview to a file and opens the photo editor with that
 * file. onCreate reads the photo path, the theme entity and a sample size from the Intent and
 * finds the theme image in the image loader's disk cache; findView then loads the background,
 * finds the face rectangle on it and reads only the photo's size. The handler, the preview-size
 * callback and the seek bar listener are each built with this activity and share its fields, such
 * as themeBitmap, tmpBitmap, themeRect and the three adjustment values. onDestroy recycles the
 * bitmaps those helpers leave in the fields.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import util.StringUtil;
import entity.ThemeEntity;
import request.RequestManager;
import app.common.AppActivityManager;
import app.common.AppPrefs;
import app.common.BitmapAdjuster;
import app.common.BitmapCache;
import app.common.DataStore;
import app.common.ImageUtils;
import app.common.StorageUtils;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.view.TouchImageView;
import com.rongc.shxj.R;

@Deprecated
public class ThemePhotoEditActivityOld extends BaseActivity implements View.OnClickListener {
	
	private ImageView iv_choose_theme,iv_ok,iv_guide_handle_image;
	private LinearLayout previewParent;
	FrameLayout preview_layout;
	ImageView iv_preview;
	
	String photofile;
	ThemeEntity themeEntity;
	private String bgThemePath;
	
	/**
	 * themeBitmap holds the user's photo and themeBgBitmap the theme background; both are later
	 * drawn together in preview_layout, which is what gets saved.
	 */
	Bitmap themeBitmap,themeBgBitmap;
	BitmapFactory.Options options;
	/**
	 * Taken from the "themeBgInSampleSize" extra, and 1 (full size) when the extra is missing.
	 */
	private int  themeBgInSampleSize;
	int[] themeRect;
	private SeekBar seekBar;
	
	float nSigma=0;
	float nBrightness=0;
	float nContrast=0;
	
	BitmapAdjuster imageProcessUtil=new BitmapAdjuster();
	Bitmap tmpBitmap;
	
	TouchImageView touchImageView;
	
	Handler handler=new ThemePhotoEditHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_theme_photo_edit);
    	
		// The camera path wins; the album path is read only when the camera extra is null or
		// empty.
		photofile=this.getIntent().getStringExtra("take_photo_path");
		if(StringUtil.isEmpty(photofile)){
			photofile=this.getIntent().getStringExtra("album_image_path");
		}
		
		themeEntity=(ThemeEntity) this.getIntent().getSerializableExtra("theme_entity");
		
		// Comparing the literal with equals keeps a null isLove from throwing; any value but "1"
		// shows the not-liked icon.
		if("1".equals(themeEntity.isLove)){
			this.initTitleBar(0, R.drawable.back_btn, R.drawable.like_click, 0, 0);
		}else{
			this.initTitleBar(0, R.drawable.back_btn, R.drawable.like_normal, 0, 0);
		}
		
		// The theme image is looked up by its URL in the loader's disk cache, so it must already
		// have been downloaded there before this screen opens.
		bgThemePath=imageLoader.getDiskCache().get(themeEntity.imageUrl).getAbsolutePath();
		
		themeBgInSampleSize=this.getIntent().getIntExtra("themeBgInSampleSize", 1);
		
		findView();
		setListener();
		
	}
	
	/** 获取控件对象 */
	private void findView(){
		previewParent=(LinearLayout)this.findViewById(R.id.preview_parent_layout);
		preview_layout=(FrameLayout) this.findViewById(R.id.preview_layout);
		iv_preview=(ImageView) this.findViewById(R.id.iv_preview);
		iv_choose_theme=(ImageView) this.findViewById(R.id.iv_choose_theme);
		iv_guide_handle_image=(ImageView) this.findViewById(R.id.iv_guide_handle_image);
		iv_ok=(ImageView) this.findViewById(R.id.iv_ok);
		touchImageView=(TouchImageView) this.findViewById(R.id.touchImageView);
		seekBar=(SeekBar) this.findViewById(R.id.seekBar);
		
		options = new BitmapFactory.Options();
		options.inSampleSize=themeBgInSampleSize;
		options.inPreferredConfig=Bitmap.Config.RGB_565;
		
		// The background comes from the in-memory cache under the "bg" group, keyed by the disk
		// path worked out in onCreate.
		themeBgBitmap=BitmapCache.getBitmapFromMemCache("bg",bgThemePath);
		iv_preview.setImageBitmap(themeBgBitmap);
		
		// The face rectangle is measured on the background, so the photo can later be fitted to
		// the face area of the theme.
		themeRect=ImageUtils.getFaceRect(themeBgBitmap);
		
		// With inJustDecodeBounds set, decodeFile returns null and only fills options.outWidth and
		// outHeight, so themeBitmap stays null here and no pixels are read yet.
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		themeBitmap=BitmapFactory.decodeFile(photofile, options);
		
		// The preview's final width and height are known only after layout, so the sizing work is
		// handed to a callback.
		this.getPreviewlayoutWH(previewParent, new ThemePhotoEditSizeCallback(this));
		
		DataStore.getThemeListByCid(themeEntity.classifyId);
		
		//主题选择引导
		if(AppPrefs.getGuideTheme()){
			this.iv_guide_handle_image.setImageResource(R.drawable.guide_handle_image);
			this.iv_guide_handle_image.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	/** 设置监听器 */
	private void setListener(){
		iv_choose_theme.setOnClickListener(this);
		iv_guide_handle_image.setOnClickListener(this);
		iv_ok.setOnClickListener(this);
		
		// The progress is set before the listener is attached, so this starting value of 50 does
		// not reach the listener.
		seekBar.setProgress(50);
		seekBar.setOnSeekBarChangeListener(new ThemePhotoEditSeekBarListener(this));
		
	}

	@Override
	public void topRightClick(View v) {
		// A theme already marked liked sends no request; the like request's result goes back to
		// the handler.
		if("1".equals(themeEntity.isLove)){
			//已经收藏
		}else{
			RequestManager.requestThemeLike(handler, themeEntity.id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_choose_theme:
			this.iv_guide_handle_image.setVisibility(View.GONE);
			AppPrefs.setGuideTheme(false);
			// The photo path is handed back through a static field, then this screen and
			// ThemePhotoChoosedActivity are both closed to return to the theme chooser.
			ThemeChooseActivity.themePhotofile = photofile;
			finish();
			AppActivityManager.getActivityManager().finishActivity(ThemePhotoChoosedActivity.class);
			break;
			
		case R.id.iv_ok:
			this.iv_guide_handle_image.setVisibility(View.GONE);
			AppPrefs.setGuideTheme(false);
			
			
			// editPath uses the same file name that saveView2File is given next, so the editor
			// opens the image just written from preview_layout.
			String editPath=StorageUtils.DIR_RESOURCE+"savethemebg.jpg";
			
			ImageUtils.saveView2File(preview_layout, "savethemebg.jpg");
						
			// The picture is published with the template it was made from.
			AppConfig.imageMsgEntity.themeId = themeEntity.id;
			Intent editphoto = new Intent(this, EditPhotoActivity.class);
			editphoto.putExtra("edit_prepare_path",editPath);
			this.startActivity(editphoto);
			
			// The "bg" cache entry is keyed by the saved file's path, the same group findView
			// reads the background from.
			BitmapCache.addBitmapToMemoryCache("bg",themeBitmap,StorageUtils.DIR_RESOURCE+"savethemebg.jpg");
			
			break;
			
		case R.id.iv_guide_handle_image:
			this.iv_guide_handle_image.setVisibility(View.GONE);
			AppPrefs.setGuideTheme(false);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Both stay null when the screen closes before message 3 decodes the photo.
		if(themeBitmap!=null){
			themeBitmap.recycle();
		}
		if(tmpBitmap!=null){
			tmpBitmap.recycle();
		}
		
		// The fields are cleared after recycling so no later code can draw a recycled bitmap.
		themeBitmap=null;
		tmpBitmap=null;
		
		if(imageProcessUtil!=null)
			imageProcessUtil.clearPixels();
		
		
	}
	
}
