/*
 * Material picker on the editing screen for one package type (1, 2 or 3). Tab 0 opens search
 * through the listener. Tab 1 is built locally from album and camera cells plus files in the
 * type's DIY folder. Tab 2 and up are server packages whose resources are requested by id.
 * Packages stored in DataStore are posted first, then the server list is requested. showPages
 * splits a list into rowNum by COLUMN_NUM grids and fills page 0 at once. Clicking a cell loads
 * its image for EmojiChooseListener. onActivityResult turns album and camera results into
 * self-made material.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.PackageTabAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.view.HorizontalListView;
import com.hh.loseface.widget.PagerPointer;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppConstants;
import app.common.DataStore;
import app.common.FileNameUtils;
import app.common.ImageUtils;
import app.common.StorageUtils;
import entity.PackageEntity;
import entity.ResourceEntity;
import listener.EmojiChooseListener;
import request.RequestManager;
import util.MessageSender;

/**
 * 编辑页的素材面板（贴图 1、表情 2、emoji 3）：上方是素材包标签（第 0 个是搜索，第 1 个是自拍：相册、拍照和自己做过的素材），
 * 下方分页显示当前包的素材，点选即贴到图片上。可折叠为 1 行或展开为 3 行。
 */
public class EmojiGridView extends BaseView implements AdapterView.OnItemClickListener, View.OnClickListener {
	static final int COLUMN_NUM = 4;
	static final int MAX_ROWNUM = 3;
	/**
	 * Tab index of the self-made tab; setDefaultPackages inserts its placeholder here.
	 */
	static final int AUTODYNE_POSITION = 1;
	/**
	 * The first server package's index once the search and self-made placeholders are prepended.
	 */
	static final int DEFAULT_POSITION = 2;
	/**
	 * Integer gap of width/50, for example 21 px at 1080. It is computed once when the class
	 * loads, so mScreenWidth must already be set by then.
	 */
	private static final int SPACING = AppConfig.mScreenWidth / 50;

	int packageType;
	int currentPosition = DEFAULT_POSITION;
	PackageEntity currentPackageEntity;
	List<PackageEntity> packageEntities;
	List<ResourceEntity> resourceEntities = new ArrayList<ResourceEntity>();
	PackageTabAdapter adapter;
	HorizontalListView emoji_horListView;
	ImageView fold_toogle_btn;
	PagerPointer pagerPointer;
	List<View> views;
	int pagerSize;
	/**
	 * Rows per page; getHigherHeight measures the height from this value up to MAX_ROWNUM.
	 */
	int rowNum = 1;
	float lastY;
	boolean hasInited;
	Handler handler = new EmojiGridHandler(this);
	private ViewPager emoji_viewPager;
	private View iv_business;
	private AbsListView.LayoutParams gridParams;
	/**
	 * One touch listener shared by every page grid that showPages creates.
	 */
	private View.OnTouchListener gridTouchListener = new EmojiGridTouchListener(this);
	private EmojiChooseListener emojiSelectListener;
	/** 拍照保存路径 */
	private String takePhoto;

	public EmojiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_emoji_grid, this, true);
		emoji_horListView = (HorizontalListView) findViewById(R.id.emoji_horListView);
		fold_toogle_btn = (ImageView) findViewById(R.id.fold_toogle_btn);
		iv_business = findViewById(R.id.iv_business);
		emoji_viewPager = (ViewPager) findViewById(R.id.emoji_viewPager);
		pagerPointer = (PagerPointer) findViewById(R.id.pagerPointer);
		// Square cells of width/(COLUMN_NUM+1); showPages also uses this size for the pager
		// height.
		int gridItemSize = AppConfig.mScreenWidth / (COLUMN_NUM + 1);
		gridParams = new AbsListView.LayoutParams(gridItemSize, gridItemSize);
		emoji_horListView.setOnItemClickListener(this);
		fold_toogle_btn.setOnClickListener(new EmojiGridFoldClickListener(this));
		iv_business.setOnClickListener(new EmojiPackageClickListener(this));
	}

	public void setEmojiSelectListener(EmojiChooseListener emojiSelectListener) {
		this.emojiSelectListener = emojiSelectListener;
	}

	public void init(int packageType) {
		this.packageType = packageType;
		if (!hasInited) {
			// 上次存下的素材包先显示，再取服务器上最新的
			List<PackageEntity> stored = DataStore.getPackageListsByType(packageType);
			if (stored != null && stored.size() > 0) {
				MessageSender.sendMessage(handler, 1009, stored);
			}
			RequestManager.requestPackageList(handler, packageType);
		}
	}

	/** 存下服务器给的素材包，再在前面加上搜索、自拍两个标签 */
	final void setDefaultPackages(List<PackageEntity> packages) {
		for (PackageEntity entity : packages) {
			// topicId is overwritten with packageType so the stored list can be read back by type.
			entity.topicId = packageType;
		}
		// The copy is made before the two inserts below, so it holds only server packages.
		DataStore.updatePackagePackageEntitys(new ArrayList<PackageEntity>(packages), packageType);
		PackageEntity search = new PackageEntity();
		search.name = "搜索";
		packages.add(0, search);
		PackageEntity autodyne = new PackageEntity();
		autodyne.name = "自拍";
		// After both inserts, the server package that was at index 0 sits at DEFAULT_POSITION (2).
		packages.add(AUTODYNE_POSITION, autodyne);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The search tab changes neither currentPosition nor the highlighted tab; it only tells
		// the listener.
		if (position == 0) {
			emojiSelectListener.showSearch(true, packageType);
		} else {
			currentPosition = position;
			adapter.setCurrentPackageIndex(position);
			if (position == AUTODYNE_POSITION) {
				initAutodynePager(packageType, rowNum, COLUMN_NUM);
			} else {
				// packageEntities includes the two placeholders, so the tab position indexes it
				// directly.
				currentPackageEntity = packageEntities.get(position);
				RequestManager.requestPackageDownloadRes(handler, currentPackageEntity.id);
			}
		}
	}

	/** 当前素材包的素材分页 */
	final void initViewPager(List<ResourceEntity> list, int rowNum, int columnNum) {
		// A null currentPackageEntity, meaning no server package is picked yet, hides the button.
		iv_business.setVisibility(currentPackageEntity != null
				&& (currentPackageEntity.businessType == 1 || currentPackageEntity.businessType == 2) ? VISIBLE : GONE);
		showPages(list, rowNum, columnNum);
		pagerPointer.setGestureListener(new EmojiGestureListener(this, rowNum));
	}

	/** 自拍页：相册、拍照，其后是以前用自己的照片做过的素材 */
	final void initAutodynePager(int packageType, int rowNum, int columnNum) {
		iv_business.setVisibility(GONE);
		List<ResourceEntity> list = new ArrayList<ResourceEntity>();
		ResourceEntity album = new ResourceEntity();
		// The drawable ids act as markers: onClick compares resource.id against them to tell the
		// album and camera cells from saved files.
		album.id = R.drawable.discuss_album_btn;
		list.add(album);
		ResourceEntity camera = new ResourceEntity();
		camera.id = R.drawable.discuss_camera_btn;
		list.add(camera);
		for (ResourceEntity entity : ImageUtils.getImagesUrlsFromPath(diyDir(packageType))) {
			entity.imageUrl = "file://" + entity.imagePath;
			list.add(entity);
		}
		showPages(list, rowNum, columnNum);
		pagerPointer.setGestureListener(new EmojiGridGestureListener(this, packageType, rowNum));
	}

	private void showPages(List<ResourceEntity> list, int rowNum, int columnNum) {
		// The height fits rowNum rows. At 1 row with 216 px cells and a 21 px gap it is 216 + 21 +
		// 21 = 258 px. requestLayout applies the new height to the pager, which is already laid
		// out.
		emoji_viewPager.getLayoutParams().height = rowNum * (gridParams.height + SPACING) + SPACING;
		emoji_viewPager.requestLayout();
		int rest = list.size() % (rowNum * columnNum);
		// The count rounds up: 10 items on 1 by 4 pages give 2 full pages plus one page holding
		// the rest of 2.
		pagerSize = list.size() / (rowNum * columnNum) + (rest != 0 ? 1 : 0);
		views = new ArrayList<View>();
		for (int i = 0; i < pagerSize; i++) {
			GridView gridView = new GridView(mContext);
			gridView.setNumColumns(columnNum);
			gridView.setVerticalSpacing(SPACING);
			gridView.setOnTouchListener(gridTouchListener);
			views.add(gridView);
		}
		emoji_viewPager.setAdapter(new BaseViewPagerAdapter(views));
		emoji_viewPager.setOnPageChangeListener(new EmojiPagerChangeListener(this, list, rowNum, columnNum, rest));
		pagerPointer.setViewPager(emoji_viewPager, pagerSize);
		if (pagerSize > 0) {
			initGridView(list, rowNum, columnNum, rest, 0, (GridView) views.get(0));
		}
	}

	final void initGridView(List<ResourceEntity> list, int rowNum, int columnNum, int remainder, int page, GridView gridView) {
		// Every page except the last holds rowNum * columnNum items; the last holds remainder
		// unless that is 0. With 10 items on 1 by 4 pages, page 2 starts at offset 8 and gets 2
		// items.
		int count = page != pagerSize - 1 || remainder == 0 ? rowNum * columnNum : remainder;
		// This view is passed as the click listener, and onClick expects each cell's tag to be its
		// ResourceEntity.
		gridView.setAdapter(new EmojiResourceAdapter(this, list, page * rowNum * columnNum, count, gridParams, this));
	}

	/** 点选素材：取到图片后交给编辑页 */
	@Override
	public void onClick(View v) {
		ResourceEntity resource = (ResourceEntity) v.getTag();
		// Cells of server packages pass packageType to the load listener. Cells on the self-made
		// tab are told apart by resource id.
		if (currentPosition != AUTODYNE_POSITION) {
			imageLoader.loadImage(resource.imageUrl, new EmojiLoadListener(emojiSelectListener, packageType, resource));
		} else if (resource.id == R.drawable.discuss_album_btn) {
			ImageUtils.choosePhoto((Activity) mContext, AppConstants.RequestCode.ALBUM_REQUEST);
		} else if (resource.id == R.drawable.discuss_camera_btn) {
			// The returned path is kept because onActivityResult reads it for the camera result.
			takePhoto = ImageUtils.takePhotoAndSave(mContext, AppConstants.RequestCode.TAKE_PHOTO_REQUEST, false);
		} else {
			// 自己做的素材不是服务器素材，type 0 不记入分享数据
			imageLoader.loadImage(resource.imageUrl, new EmojiLoadListener(emojiSelectListener, 0, resource));
		}
	}

	/** 相册（1）或拍照（3）的结果：缩小后存为自制素材，并贴到图片上 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Any request code other than the album code is taken as a camera result.
			String path = requestCode == AppConstants.RequestCode.ALBUM_REQUEST ? ImageUtils.getUriPath(mContext, data.getData()) : takePhoto;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Two-pass decode: the first pass reads only the bounds, then a sample size is
			// computed against half the screen width before the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = ImageUtils.computeSampleSize(options, AppConfig.mScreenWidth / 2, -1);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// A null bitmap, such as from a file that cannot be decoded, means nothing is saved or
			// sent.
			if (bitmap != null) {
				int degree = ImageUtils.readPictureDegree(path);
				// The bitmap is rotated only when the stored degree is not a multiple of 360.
				if (degree % 360 != 0) {
					bitmap = ImageUtils.rotaingImageView(degree, bitmap);
				}
				String fileName = FileNameUtils.getFileName();
				// Saved as PNG in the type's DIY folder, which initAutodynePager lists when
				// building the self-made tab.
				ImageUtils.saveBitmap2File(bitmap, diyDir(packageType), fileName, Bitmap.CompressFormat.PNG);
				ResourceEntity resource = new ResourceEntity();
				resource.imagePath = diyDir(packageType) + fileName;
				// Type 0 marks this as self-made, as onClick does for saved files.
				emojiSelectListener.onEmojiChoosed(bitmap, 0, String.valueOf(resource.id), resource);
				// The self-made tab is rebuilt only while it is showing, so the new file appears
				// there at once.
				if (currentPosition == AUTODYNE_POSITION) {
					initAutodynePager(packageType, rowNum, COLUMN_NUM);
				}
			}
		}
	}

	/** 展开到最多行时的高度（搜索页用这个高度） */
	public int getHigherHeight() {
		// Adds the height of the rows still missing up to MAX_ROWNUM. Folded at 1 row with 216 px
		// cells and a 21 px gap, it adds 2 * 237 = 474 px.
		return getHeight() + (MAX_ROWNUM - rowNum) * (gridParams.height + SPACING);
	}

	private static String diyDir(int packageType) {
		// Type 1 maps to the chartlet folder and 2 to the emoticons folder; any other value, 3
		// included, maps to the emoji folder.
		switch (packageType) {
		case 1:
			return StorageUtils.DIR_DIYIMAGE_CHARTLET;
		case 2:
			return StorageUtils.DIR_DIYIMAGE_EMOTICONS;
		default:
			return StorageUtils.DIR_DIYIMAGE_EMOJI;
		}
	}
}
