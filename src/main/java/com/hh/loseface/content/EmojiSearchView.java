/*
 * Searches materials of one package type by keyword and lets the user pick one. init(packageType)
 * sets the type sent with every request and clears the text, hint and grid, so it must run before
 * a search. The search button sends the trimmed key through RequestManager, and the reply reaches
 * EmojiSearchHandler, which calls back into showResults. Tapping a result loads its image and
 * hands it to the select listener through EmojiLoadListener. The back arrow defers to the
 * SearchBackListener.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

import entity.ResourceEntity;
import listener.EmojiChooseListener;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 素材搜索：按关键字搜当前类型（贴图 / 表情 / emoji）的素材，点选即贴到图片上；返回键回到素材面板。
 */
public class EmojiSearchView extends BaseView implements View.OnClickListener {

	public interface SearchBackListener {
		void onSearchBackPressed();
	}

	int packageType;
	TextView tv_search_empty;
	/**
	 * Created in a field initializer without a Looper argument, so it is bound to the looper of
	 * the thread that constructs this view.
	 */
	Handler handler = new EmojiSearchHandler(this);
	private EditText edit_search;
	private GridView search_gridView;
	private AbsListView.LayoutParams gridParams;
	private SearchBackListener searchBackListener;
	private EmojiChooseListener emojiSelectListener;

	public EmojiSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_emoji_search, this, true);
		edit_search = (EditText) findViewById(R.id.edit_search);
		search_gridView = (GridView) findViewById(R.id.search_gridView);
		tv_search_empty = (TextView) findViewById(R.id.tv_search_empty);
		findViewById(R.id.iv_search_back).setOnClickListener(this);
		findViewById(R.id.tv_search).setOnClickListener(this);
		// Cells are square and use the screen width divided by one more than EmojiGridView's
		// column count. If that count were 4 on a 1080 px screen, each cell would be 216 px.
		int gridItemSize = AppConfig.mScreenWidth / (EmojiGridView.COLUMN_NUM + 1);
		gridParams = new AbsListView.LayoutParams(gridItemSize, gridItemSize);
	}

	public void setEmojiSelectListener(EmojiChooseListener emojiSelectListener) {
		this.emojiSelectListener = emojiSelectListener;
	}

	public void setOnSearchBackListener(SearchBackListener searchBackListener) {
		this.searchBackListener = searchBackListener;
	}

	/** 与素材面板展开时一样高 */
	public void setHeight(int height) {
		if (height > 0) {
			getLayoutParams().height = height;
			requestLayout();
		}
	}

	public void init(int packageType) {
		this.packageType = packageType;
		edit_search.setText("");
		tv_search_empty.setVisibility(GONE);
		showResults(new ArrayList<ResourceEntity>());
	}

	final void showResults(List<ResourceEntity> list) {
		// Every result set gets a fresh adapter covering the whole list (start 0, count
		// list.size()), with this view as the click listener of every cell.
		search_gridView.setAdapter(new EmojiResourceAdapter(this, list, 0, list.size(), gridParams, this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_back:
			searchBackListener.onSearchBackPressed();
			break;
		case R.id.tv_search:
			String key = edit_search.getText().toString().trim();
			if (StringUtil.isEmpty(key)) {
				ToastUtil.showShort("请输入要搜索的素材");
			} else {
				RequestManager.requestSearchResource(handler, packageType, key);
			}
			break;
		// Any other id is a result cell, whose tag is the ResourceEntity set by
		// EmojiResourceAdapter.
		default:
			ResourceEntity resource = (ResourceEntity) v.getTag();
			imageLoader.loadImage(resource.imageUrl, new EmojiLoadListener(emojiSelectListener, packageType, resource));
			break;
		}
	}
}
