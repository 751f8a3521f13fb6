/*
 * Builds a paged grid of image choices for a comment: two fixed tiles, then one entry for each
 * image found in StorageUtils.SAVE_DIR. init() rebuilds the entry list and splits it into pages of
 * ROW_NUM × COLUMN_NUM cells. Each page is a GridView tagged with its page index and given an
 * EmojiGridAdapter over this view. The pager pointer is then rebound to the new page count. The
 * selection listener is kept in a package-visible field.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.widget.PagerPointer;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageUtils;
import app.common.StorageUtils;
import entity.ResourceEntity;
import listener.EmojiSelectDiscussListener;

/**
 * 评论发图面板：相册、拍照，其后是已保存在 X秀 目录的作品，点选即作为图片评论发送。
 */
public class ImageDiscussGridView extends BaseView {
	private static final int ROW_NUM = 2;
	private static final int COLUMN_NUM = 4;
	private ViewPager image_viewPager;
	PagerPointer pagerPointer;
	int pagerSize;
	List<ResourceEntity> resourceEntities = new ArrayList<ResourceEntity>();
	AbsListView.LayoutParams gridParams;
	/** 拍照保存路径 */
	String takePhoto;
	EmojiSelectDiscussListener emojiSelectDiscussListener;

	public ImageDiscussGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_image_discuss, this, true);
		image_viewPager = (ViewPager) findViewById(R.id.image_viewPager);
		pagerPointer = (PagerPointer) findViewById(R.id.pagerPointer);
		image_viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Moves the indicator to each newly selected page.
				pagerPointer.setCurrentPager(position);
			}
		});
		// Cells are square, using one fifth of the screen width, so four columns leave room for
		// spacing.
		int gridItemSize = AppConfig.mScreenWidth / (COLUMN_NUM + 1);
		gridParams = new AbsListView.LayoutParams(gridItemSize, gridItemSize);
	}

	public void setEmojiSelectDiscussListener(EmojiSelectDiscussListener emojiSelectDiscussListener) {
		this.emojiSelectDiscussListener = emojiSelectDiscussListener;
	}

	/** Rebuilt on every show, so newly saved works appear. */
	public void init() {
		resourceEntities.clear();
		// The album and camera tiles carry only a drawable id and no imageUrl, and always fill the
		// first two cells of the first page.
		ResourceEntity album = new ResourceEntity();
		album.id = R.drawable.discuss_album_btn;
		resourceEntities.add(album);
		ResourceEntity camera = new ResourceEntity();
		camera.id = R.drawable.discuss_camera_btn;
		resourceEntities.add(camera);
		for (ResourceEntity entity : ImageUtils.getImagesUrlsFromPath(StorageUtils.SAVE_DIR)) {
			entity.imageUrl = "file://" + entity.imagePath;
			resourceEntities.add(entity);
		}
		// The page count is the ceiling of size / 8. For example, 2 tiles plus 11 saved works give
		// 13 entries; 13 / 8 = 1 with rest 5, so there are 2 pages. Because the two tiles are
		// always present, pagerSize is at least 1.
		int rest = resourceEntities.size() % (ROW_NUM * COLUMN_NUM);
		pagerSize = resourceEntities.size() / (ROW_NUM * COLUMN_NUM) + (rest != 0 ? 1 : 0);
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < pagerSize; i++) {
			GridView gridView = new GridView(mContext);
			gridView.setTag(i);
			gridView.setNumColumns(COLUMN_NUM);
			gridView.setVerticalSpacing(AppConfig.mScreenWidth / 50);
			// rest is the number of cells on a partial last page, and is 0 when every page is
			// full.
			gridView.setAdapter(new EmojiGridAdapter(this, gridView, ROW_NUM, COLUMN_NUM, rest));
			views.add(gridView);
		}
		image_viewPager.setAdapter(new BaseViewPagerAdapter(views));
		// Bound after the pager has its new adapter, so the indicator count matches the rebuilt
		// pages.
		pagerPointer.setViewPager(image_viewPager, pagerSize);
	}
}
