/*
 * Emoji panel under the comment box. Tab 0 is a local expression grid that types into the comment
 * EditText. Later tabs are server packages, and picking one replaces currentPackageEntity and
 * requests that package's resources through the handler. initViewPager splits a resource list into
 * pages of rowNum by columnNum grids. It fills only page 0 at once and passes the list to the
 * page-change listener. init looks up the activity's comment box and requests the package list
 * while hasInited is false.
 */
package com.hh.loseface.content;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.PackageEmojiAdapter;
import com.hh.loseface.base.BaseView;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.view.HorizontalListView;
import com.hh.loseface.widget.PagerPointer;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import entity.PackageEntity;
import entity.ResourceEntity;
import listener.EmojiSelectDiscussListener;
import request.RequestManager;

/**
 * 评论表情面板：第一个标签是内置的文字表情（插入输入框），其后是服务器的表情包（点选即发送）。
 */
public class EmojiDiscussGridView extends BaseView implements AdapterView.OnItemClickListener {
	/** 表情包类型：表情 */
	private static final int PACKAGE_TYPE = 2;
	/**
	 * Each grid cell is a square with side screen width / (COLUMN_NUM + 1). For example, a width
	 * of 1080 gives 216 px cells.
	 */
	static final int COLUMN_NUM = 4;
	/** Index 0 is the built-in expression tab, so server packages start here. */
	static final int DEFAULT_POSITION = 1;
	int currentPosition = DEFAULT_POSITION;
	PackageEntity currentPackageEntity;
	List<PackageEntity> packageEntities;
	List<ResourceEntity> resourceEntities;
	PackageEmojiAdapter adapter;
	HorizontalListView emoji_horListView;
	private ViewPager emoji_viewPager;
	private GridView expression_gridView;
	private View iv_business;
	PagerPointer pagerPointer;
	List<View> views;
	int pagerSize;
	/**
	 * Rows per page; this value also sets the pager height in the constructor.
	 */
	int rowNum = 2;
	boolean hasInited;
	AbsListView.LayoutParams gridParams;
	/**
	 * Handler given to every RequestManager call made from this view.
	 */
	Handler handler = new EmojiDiscussHandler(this);
	EmojiSelectDiscussListener emojiSelectDiscussListener;

	public EmojiDiscussGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_emoji_discuss, this, true);
		emoji_horListView = (HorizontalListView) findViewById(R.id.emoji_horListView);
		emoji_viewPager = (ViewPager) findViewById(R.id.emoji_viewPager);
		expression_gridView = (GridView) findViewById(R.id.expression_gridView);
		iv_business = findViewById(R.id.iv_business);
		pagerPointer = (PagerPointer) findViewById(R.id.pagerPointer);
		int gridItemSize = AppConfig.mScreenWidth / (COLUMN_NUM + 1);
		gridParams = new AbsListView.LayoutParams(gridItemSize, gridItemSize);
		// The height fits rowNum rows, each followed by a gap of width/50, plus one more gap. At
		// width 1080: 2 * (216 + 21) + 21 = 495 px.
		emoji_viewPager.getLayoutParams().height = rowNum * (gridItemSize + AppConfig.mScreenWidth / 50) + AppConfig.mScreenWidth / 50;
		emoji_horListView.setOnItemClickListener(this);
		iv_business.setOnClickListener(new EmojiDiscussBusinessClickListener(this));
	}

	public void setEmojiSelectDiscussListener(EmojiSelectDiscussListener emojiSelectDiscussListener) {
		this.emojiSelectDiscussListener = emojiSelectDiscussListener;
	}

	public void init() {
		// The input box is looked up here: while the host's layout is inflated it is not reachable yet.
		if (expression_gridView.getAdapter() == null) {
			ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext);
			expression_gridView.setAdapter(expressionAdapter);
			expression_gridView.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter,
					(EditText) ((Activity) mContext).findViewById(R.id.edit_discuss)));
		}
		if (!hasInited) {
			RequestManager.requestPackageList(handler, PACKAGE_TYPE);
		}
	}

	/** 在服务器表情包前加上内置的文字表情标签 */
	final void setDefaultPackages(List<PackageEntity> packages) {
		PackageEntity expression = new PackageEntity();
		expression.name = "默认";
		expression.thumbnailUrl = "drawable://" + R.drawable.emotion_normal;
		packages.add(0, expression);
	}

	/** 当前表情包的资源分页，每页 rowNum 行 columnNum 列；页面在选中时才填充 */
	final void initViewPager(List<ResourceEntity> list, int rowNum, int columnNum) {
		showExpressions(false);
		// currentPackageEntity must already be set, as onItemClick does before requesting. A
		// businessType of 1 or 2 shows the business button; any other value hides it.
		iv_business.setVisibility(currentPackageEntity.businessType == 1 || currentPackageEntity.businessType == 2
				? View.VISIBLE : View.GONE);
		// The page count rounds up. With 19 resources on 2 by 4 pages: 19/8 = 2 full pages and a
		// rest of 3, so there are 3 pages. The rest goes to the listener so the last page can be
		// sized.
		int rest = list.size() % (rowNum * columnNum);
		pagerSize = list.size() / (rowNum * columnNum) + (rest != 0 ? 1 : 0);
		views = new ArrayList<View>();
		for (int i = 0; i < pagerSize; i++) {
			GridView gridView = new GridView(mContext);
			gridView.setTag(i);
			gridView.setNumColumns(columnNum);
			gridView.setVerticalSpacing(AppConfig.mScreenWidth / 50);
			views.add(gridView);
		}
		emoji_viewPager.setAdapter(new BaseViewPagerAdapter(views));
		emoji_viewPager.setOnPageChangeListener(new EmojiDiscussPageChangeListener(this, list, rowNum, columnNum, rest));
		pagerPointer.setViewPager(emoji_viewPager, pagerSize);
		// Swiping past the first or last page moves to the previous or next package.
		pagerPointer.setGestureListener(new EmojiDiscussGestureListener(this));
		// An empty package gives zero pages, so no grid is filled.
		if (pagerSize > 0) {
			initGridView(list, rowNum, columnNum, rest, 0, (GridView) views.get(0));
		}
	}

	final void initGridView(List<ResourceEntity> list, int rowNum, int columnNum, int remainder, int page, GridView gridView) {
		// The tag is set again so it matches page, whichever caller fills this grid.
		gridView.setTag(page);
		gridView.setAdapter(new EmojiDiscussAdapter(this, gridView, rowNum, columnNum, list, remainder));
	}

	/**
	 * The expression grid and the package pages share one space, and only one is visible at a
	 * time. The business button is hidden together with the expression grid.
	 */
	private void showExpressions(boolean show) {
		expression_gridView.setVisibility(show ? View.VISIBLE : View.GONE);
		emoji_viewPager.setVisibility(show ? View.GONE : View.VISIBLE);
		pagerPointer.setVisibility(show ? View.GONE : View.VISIBLE);
		if (show) {
			iv_business.setVisibility(View.GONE);
		}
	}

	/** 点选标签：内置表情直接显示，表情包则请求它的资源 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		currentPosition = position;
		adapter.setCurrentPackageIndex(position);
		// Tab 0 needs no request. Every other tab replaces currentPackageEntity before asking for
		// that package's resources.
		if (position < DEFAULT_POSITION) {
			showExpressions(true);
		} else {
			currentPackageEntity = packageEntities.get(position);
			RequestManager.requestPackageDownloadRes(handler, currentPackageEntity.id);
		}
	}
}
