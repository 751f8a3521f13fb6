/*
 * Photo editor screen. It takes an image path from the launching intent and lets the user stack
 * chosen stickers, faces, emoji and font images over the preview as draggable MatrixImageView
 * layers. It also applies numbered PhotoProcessing filters to the base image on an AsyncTask. The
 * radio group decides which material panel opens, and album or camera results are routed to that
 * panel by currentPackageType. Each placed material's id goes into a per-type list, and the next
 * step saves the preview layout to a file for SharePreviewActivity and joins those lists into
 * AppConfig.imageMsgEntity.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.ImageUtils;
import app.common.StorageUtils;
import entity.ResourceEntity;
import listener.EmojiChooseListener;
import listener.FilterChangeListener;
import util.NetworkUtils;
import util.StringUtil;
import util.ToastUtil;
import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.EmojiGridView;
import com.hh.loseface.content.EmojiSearchView;
import com.hh.loseface.content.ImageFilterView;
import com.hh.loseface.view.DragImageView;
import com.hh.loseface.view.touchLayout.MatrixImageView;
import com.hh.loseface.widget.ExitConfirmDialog;
import com.lightbox.android.photoprocessing.PhotoProcessing;
import com.rongc.shxj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:编辑
 */
public class EditPhotoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		EmojiChooseListener , FilterChangeListener {

	Handler handler = new EditPhotoHandler(this);

	FrameLayout preview_layout;
	DragImageView iv_preview;
	ImageView iv_guide_choose_material;
	EmojiGridView emoticonsGridView;
	EmojiSearchView emojiSearchView;
	EmojiGridView emojiGridView;
	EmojiGridView chartletGridView;
	View emojiModuleLayout;
	String edit_path;
	Bitmap editBitmap;
	/**
	 * Decode options shared by every decode of edit_path, the filter task's included; onCreate
	 * fills them with the photo's bounds.
	 */
	BitmapFactory.Options options;
	private int popHeight;

	private LinearLayout previewParent;
	private RadioGroup action_radioGroup; // 按钮
	/**
	 * Row (y) and horizontal offset handed to setTranslate for the next sticker; clearEditModel
	 * resets offset but not y.
	 */
	private int y = 0;
	private int offset = 0;
	/**
	 * One id list per type code used by addToList; an id is added once per placed layer, so
	 * repeats are kept, and setImageMsgs joins each list for sharing.
	 */
	private List<String> expressIdsList = new ArrayList<String>();
	private List<String> chartletIdsList = new ArrayList<String>();
	private List<String> yanWritingsList = new ArrayList<String>();
	private List<String> writingsList = new ArrayList<String>();
	private MatrixImageView.DragListener dragListener = new PhotoMatrixListener(this);
	/**
	 * True only while clearEditModel runs, so the onCheckedChanged call fired by its clearCheck
	 * does nothing.
	 */
	private boolean isClearCheck = false;
	private String view2File;
	/**
	 * Grid type (1 chartlet, 2 emoticons, 3 emoji) last opened from the radio group;
	 * onActivityResult sends album and camera results to that grid, and it stays 0 until one is
	 * opened.
	 */
	private int currentPackageType;
	private ImageFilterView imageFilterView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_img);
		initTitleBar(0, R.drawable.back_btn, 0, 0,
				R.string.next_step);
		edit_path = getIntent().getStringExtra("edit_prepare_path");// 获取要编辑图片的路径

		initView();

		options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only writes the image's outWidth and outHeight
		// into options and returns null, so editBitmap holds no pixels after this line.
		options.inJustDecodeBounds = true;
		editBitmap = BitmapFactory.decodeFile(edit_path, options);
		getPreviewlayoutWH(previewParent,new PhotoSizeListener(this));
		// Empties the shared hot-sell list so it gathers only materials chosen on this screen.
		AppConfig.resourceEntities.clear();
	}

	private void initView() {
		previewParent = (LinearLayout) findViewById(R.id.preview_parent_layout);
		preview_layout = (FrameLayout) findViewById(R.id.preview_layout);
		iv_preview = (DragImageView) findViewById(R.id.iv_preview);
		iv_guide_choose_material = (ImageView) findViewById(R.id.iv_guide_choose_material);
		emojiModuleLayout = findViewById(R.id.content_module_layout);
		emojiGridView = (EmojiGridView) findViewById(R.id.emojiGridView);
		chartletGridView = (EmojiGridView) findViewById(R.id.chartletGridView);
		emoticonsGridView = (EmojiGridView) findViewById(R.id.emoticonsGridView);
		emojiSearchView = (EmojiSearchView) findViewById(R.id.emojiSearchView);
		imageFilterView = (ImageFilterView) findViewById(R.id.imageFilterView);
		action_radioGroup = (RadioGroup) findViewById(R.id.action_radioGroup);
		setListener();
	}
	
	private void setListener() {
		action_radioGroup.setOnCheckedChangeListener(this);
	    iv_preview.setOnTouchListener(new EmojiTouchListener(this));
		emojiGridView.setEmojiSelectListener(this);
		chartletGridView.setEmojiSelectListener(this);
		emoticonsGridView.setEmojiSelectListener(this);
		emojiSearchView.setEmojiSelectListener(this);
		iv_guide_choose_material.setOnClickListener(new GuideCloseClickListener(this));
		if(AppPrefs.getGuideEdit()){
			iv_guide_choose_material.setImageResource(R.drawable.guide_choose_material);
			iv_guide_choose_material.setVisibility(View.VISIBLE);
		}
		imageFilterView.setFilterChangerListener(this);
	}


	@Override
	public void onEmojiChoosed(Bitmap bitmap, int type, String id,ResourceEntity resource) {
		MatrixImageView matrixImageView = new MatrixImageView(this, Bitmap.createBitmap(bitmap));
		preview_layout.addView(matrixImageView);
		// Stickers cascade: each one moves offset on by one step, and once offset passes five
		// ninths of the screen width the next starts back at one step on the following row. With a
		// 1080 px screen the limit is 600, so the sticker placed after offset exceeds 600 gets
		// offset OFFSET_ONSTEP and a y one higher.
		if (offset > AppConfig.mScreenWidth * 5 / 9) {
			offset = AppConstants.OFFSET_ONSTEP;
			y++;
		} else {
			offset += AppConstants.OFFSET_ONSTEP;
		}
		matrixImageView.setTranslate(offset, y);
		matrixImageView.setDragListener(dragListener, type, id);
		addToList(type, id);
		// contains uses equals, so a hot-sell resource is recorded once however often it is
		// placed.
		if(resource.isHotSell()&& !AppConfig.resourceEntities.contains(resource)){
			AppConfig.resourceEntities.add(resource);
		}
	}

	/**
	 * @Description: 添加素材到list
	 * @param type 1: chartlet, 2: face writing, 3: express, 7: writing
	 * @param id
	 */
	private void addToList(int type, String id) {
		// Type codes other than 1, 2, 3 and 7 are recorded in no list.
		switch (type) {
		case 1:
			chartletIdsList.add(id);
			break;
		case 2:
			yanWritingsList.add(id);
			break;
		case 3:
			expressIdsList.add(id);
			break;
		case 7:
			writingsList.add(id);
			break;
		}
	}

	/**
	 * @Description:移除素材
	 * @param type
	 * @param id
	 */
	final void removeFromList(int type, String id) {
		switch (type) {
		case 1:
			StringUtil.removeFromList(chartletIdsList, id);
			break;
		case 2:
			StringUtil.removeFromList(yanWritingsList, id);
			break;
		case 3:
			StringUtil.removeFromList(expressIdsList, id);
			break;
		case 7:
			StringUtil.removeFromList(writingsList, id);
			break;
		}
	}

	/**
	 * @Description:图片资源选择完之后set到config。供分享使用
	 */
	private void setImageMsgs() {
		// 设置expressIds
		AppConfig.imageMsgEntity.expressIds = StringUtil
				.list2String(expressIdsList);
		// 设置chartletIds
		AppConfig.imageMsgEntity.chartletIds = StringUtil
				.list2String(chartletIdsList);
		// 设置yanWritings
		AppConfig.imageMsgEntity.yanWritings = StringUtil
				.list2String(yanWritingsList);
		// 设置writings
		AppConfig.imageMsgEntity.writings = StringUtil
				.list2String(writingsList);
	}

	@Override
	public void showSearch(boolean isShow,int type) {
		// Type 1 sizes the search view from the chartlet grid, 2 from the emoticons grid, 3 from
		// the emoji grid; any other type reuses the last popHeight, which is 0 before the first
		// search.
		switch (type) {
		case 1:
			popHeight = chartletGridView.getHigherHeight();
			break;
		case 2:
			popHeight = emoticonsGridView.getHigherHeight();
			break;
		case 3:
			popHeight = emojiGridView.getHigherHeight();
			break;
		}
		emojiSearchView.setHeight(popHeight);
		emojiSearchView.init(type);
		// A new back listener is set on each search so it carries the type this search was opened
		// for.
		emojiSearchView.setOnSearchBackListener(new EmojiSearchBackListener(this,type));
		showAndDismiss(emojiSearchView, emojiGridView,chartletGridView, emoticonsGridView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only TAKE_PHOTO_REQUEST gets through without data, so the FONT_EDIT_REQUEST branch always
		// has a non-null intent.
		if (data != null || requestCode == AppConstants.RequestCode.TAKE_PHOTO_REQUEST) {
			if (requestCode == AppConstants.RequestCode.TAKE_PHOTO_REQUEST
					|| requestCode == AppConstants.RequestCode.ALBUM_REQUEST) {
				// Album and camera results go to whichever grid the last radio choice opened.
				switch (currentPackageType) {
				case 1:

					chartletGridView.onActivityResult(requestCode, resultCode,
							data);
					break;
				case 2:

					emoticonsGridView.onActivityResult(requestCode, resultCode,
							data);
					break;
				case 3:

					emojiGridView.onActivityResult(requestCode, resultCode,
							data);
					break;
				}
			} else if (requestCode == AppConstants.RequestCode.FONT_EDIT_REQUEST) {
				// result of the font editor started in onCheckedChanged
				String fontValue = data.getStringExtra("edit_font_path"); // 文字值
				String fontText = data.getStringExtra("edit_font_text");
				// The editor returns a path relative to StorageUtils.DIR_RESOURCE; if it cannot be
				// decoded, no layer is added and nothing is recorded.
				Bitmap bitmap = BitmapFactory.decodeFile(StorageUtils.DIR_RESOURCE+ fontValue);
				if (bitmap != null) {
					MatrixImageView matrixImageView = new MatrixImageView(this,
							bitmap);
					matrixImageView.setDragListener(dragListener,
							7, fontText);
					preview_layout.addView(matrixImageView);
					// Text layers go to a fixed spot and leave the sticker cascade's offset and y
					// alone; the text itself is kept as the id under type 7.
					matrixImageView.setTranslate(AppConstants.OFFSET_ONSTEP, 1);
					addToList(7, fontText);
				}
			}
		}
	}

	@Override
	public void topLeftClick(View v) {
		exitEdit();
	}

	@Override
	public void onBackPressed() {
		exitEdit();
	}
	
	@Override
	public void topRightClick(View v) {
		// Clears the radio check and every layer's edit state first, so the layout is rendered to
		// the file only after that cleanup.
		clearEditModel(true);
		view2File = ImageUtils.saveView2File(preview_layout,"saveshareimage.jpg");
		Intent intent = new Intent(this, SharePreviewActivity.class);
		intent.putExtra("share_save_path", view2File);
		startActivity(intent);
		// Runs after startActivity has been called; the joined id lists land in
		// AppConfig.imageMsgEntity for the share flow.
		setImageMsgs();
	}
	

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == action_radioGroup && !isClearCheck) {
			// Every choice except the filter panel needs the network; without it only a toast is
			// shown and no panel changes.
			if(checkedId!=R.id.filter_image_radio && !NetworkUtils.isNetworkAvailable(this)){
				ToastUtil.showShort("网络不可用，无法使用最新素材");
				return;
			}
			emojiSearchView.setVisibility(View.GONE);
			switch (checkedId) {
			case R.id.emoji_radio:
				iv_guide_choose_material.setVisibility(View.GONE);
				AppPrefs.setGuideEdit(false);
				currentPackageType = 3;
				showAndDismiss(emojiGridView, chartletGridView, emoticonsGridView, imageFilterView);
				emojiGridView.init(3);
				break;
			case R.id.chartlet_radio:
				iv_guide_choose_material.setVisibility(View.GONE);
				AppPrefs.setGuideEdit(false);
				currentPackageType = 1;
				showAndDismiss(chartletGridView, emojiGridView, emoticonsGridView, imageFilterView);
				chartletGridView.init(1);
				break;
			case R.id.font_radio:
				iv_guide_choose_material.setVisibility(View.GONE);
				AppPrefs.setGuideEdit(false);
				Intent intent = new Intent(this, FontEditActivity.class);
				// FONT_EDIT_REQUEST is handled in onActivityResult. clearCheck lets the font radio be
				// picked again and calls back here with -1, which matches no case.
				startActivityForResult(intent, AppConstants.RequestCode.FONT_EDIT_REQUEST);
				group.clearCheck();
				break;
			case R.id.emoji_icon_radio:
				iv_guide_choose_material.setVisibility(View.GONE);
				AppPrefs.setGuideEdit(false);
				currentPackageType = 2;
				showAndDismiss(emoticonsGridView, emojiGridView, chartletGridView, imageFilterView);
				emoticonsGridView.init(2);
				break;	
			// The filter panel leaves currentPackageType as it was, so later album or camera
			// results still go to the last material grid.
			case R.id.filter_image_radio:
				iv_guide_choose_material.setVisibility(View.GONE);
				AppPrefs.setGuideEdit(false);
				showAndDismiss(imageFilterView, emoticonsGridView, emojiGridView, chartletGridView);
				imageFilterView.init();
				break;			
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Drops the image loader's memory cache and looks the panel views up again by id, so after
		// a pause the fields point at the views the layout currently holds; System.gc is then
		// requested.
		imageLoader.clearMemoryCache();

		emojiGridView = null;
		chartletGridView = null;
		emoticonsGridView = null;
		emojiSearchView = null;
		imageFilterView = null;
		emojiGridView = (EmojiGridView) findViewById(R.id.emojiGridView);
		chartletGridView = (EmojiGridView) findViewById(R.id.chartletGridView);
		emoticonsGridView = (EmojiGridView) findViewById(R.id.emoticonsGridView);
		emojiSearchView = (EmojiSearchView) findViewById(R.id.emojiSearchView);
		imageFilterView = (ImageFilterView) findViewById(R.id.imageFilterView);
		System.gc();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
	
	final void clearEditModel(boolean isShareCheck){
		isClearCheck = true;
		// The next sticker starts again from the first column offset but stays on the current row
		// y.
		offset = AppConstants.OFFSET_ONSTEP;
		action_radioGroup.clearCheck();
		showAndDismiss(action_radioGroup, emojiGridView, chartletGridView, emoticonsGridView, emojiSearchView,imageFilterView);
		if(isShareCheck){
			// Only when isShareCheck is true does each MatrixImageView child get clearEdit; other
			// children are skipped.
			for (int i = 0; i < preview_layout.getChildCount(); i++) {
				if (preview_layout.getChildAt(i) instanceof MatrixImageView) {
					MatrixImageView matrixImageView = (MatrixImageView) preview_layout.getChildAt(i);
					matrixImageView.clearEdit();
				}
			}
			
		}
		isClearCheck = false;
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycles editBitmap unless it is null or already recycled; it may hold the last filter
		// result or the last decode of edit_path.
		if(editBitmap!=null && !editBitmap.isRecycled()){
			editBitmap.recycle();
			editBitmap = null;
		}
		if(imageFilterView!=null){
			imageFilterView.release();
		}
	}
	
	private void exitEdit(){
		// Builds the exit dialog and gives it a listener holding both this activity and the
		// dialog; leaving goes through that listener.
		ExitConfirmDialog dialog = new ExitConfirmDialog(this);
		dialog.setOnCheckedListener(new ExitEditDialogListener(this,dialog));
	}
	




	@Override
	public void onResume() {
		// A task started before a pause gets this activity back, and shows the progress dialog
		// again if it is still running.
		if(sFilterTask!=null){
			sFilterTask.reattachActivity(this);
		}
		super.onResume();
	}

	
	private FilterTask sFilterTask;
	
	private void showFilterProgressDialog() {
	}
	
	 private void hideProgressDialog() {
	}



	private class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
		/**
		 * Weak link to the activity, re-pointed by reattachActivity; each callback checks it for
		 * null before use.
		 */
		WeakReference<EditPhotoActivity> mActivityRef;

		public FilterTask(EditPhotoActivity activity) {
			mActivityRef = new WeakReference<EditPhotoActivity>(activity);
		}

		public void reattachActivity(EditPhotoActivity activity) {
			mActivityRef = new WeakReference<EditPhotoActivity>(activity);
			if (getStatus().equals(Status.RUNNING)) {
				activity.showFilterProgressDialog();
			}
		}
		
		private EditPhotoActivity getActivity() {
			return mActivityRef == null ? null : mActivityRef.get();
		}

		@Override
		protected Bitmap doInBackground(Integer... type) {
			
			EditPhotoActivity activity = getActivity();
			// Decodes edit_path afresh on each run, so a filter applies to the file's image and
			// not on top of an earlier filter. The copy is this task's own: onDestroy recycles
			// editBitmap.
			Bitmap source = BitmapFactory.decodeFile(edit_path, options);
			// When the activity is gone the decoded source is dropped and null returned;
			// onPostExecute then finds no activity either and does nothing.
			if (activity != null) {
				return PhotoProcessing.filterPhoto(source,type[0]);
			} else {
				return null;
			}
		}

		@Override
		protected void onPreExecute() {
			EditPhotoActivity activity = getActivity();
			if (activity != null) {
				activity.showFilterProgressDialog();
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			
			EditPhotoActivity activity = getActivity();
			if (activity != null) {
				// The filtered bitmap becomes editBitmap, so onDestroy recycles the latest result.
				activity.editBitmap = result;
				activity.iv_preview.setImageBitmap(result);
				activity.hideProgressDialog();
			}
		}
	}



	/**
	 * Index of the applied filter, or -1 when the photo is shown without one.
	 */
	private int currentFilterPos  = -1;

	@Override
	public void onItemClick(final int pos) {
		currentFilterPos = pos;
		// Each tap starts a fresh FilterTask on the chosen index, and sFilterTask then refers to
		// this newest one for onResume.
		sFilterTask = new FilterTask(this);
		sFilterTask.execute(pos);
		imageFilterView.setCurrentPos(currentFilterPos);
	}
	@Override
	public void originalChoosed() {
		currentFilterPos = -1;
		// Showing the original re-decodes edit_path with the shared options and clears the
		// selection in the filter panel.
		editBitmap = BitmapFactory.decodeFile(edit_path, options);
		iv_preview.setImageBitmap(editBitmap);
		imageFilterView.setCurrentPos(currentFilterPos);
	}
	@Override
	public void conparePressed(boolean isPressed) {
		// Compare acts only when a filter is applied: pressing shows the decoded file, releasing
		// runs the filter at currentFilterPos again in a new task.
		if(currentFilterPos>=0){
			if(isPressed){
				editBitmap = BitmapFactory.decodeFile(edit_path, options);
				iv_preview.setImageBitmap(editBitmap);
			}else{
				sFilterTask = new FilterTask(this);
				sFilterTask.execute(currentFilterPos);
			}
		}
	}
	
}
