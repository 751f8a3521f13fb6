/*
 * Shows three RankListView pages in a ViewPager under a row of tabs, and shares the ranking link
 * of the current page from the title bar's right button. Only the first page is initialised here,
 * with init(1). The page-change and tab listeners are built with this activity. currentPage starts
 * at 0 and decides whose entity the share button reads.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioGroup;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.content.RankListView;
import com.hh.loseface.widget.ShareUrlDialog;
import com.rongc.shxj.R;

import entity.RankListEntity;
import util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements OnClickListener {

	RadioGroup tab_radioGroup;
	ViewPager ranklist_pager;

	List<View> viewList = new ArrayList<View>();
	int currentPage = 0;
	private RankListEntity currentRankListEntity;
	private ShareUrlDialog shareUrlDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranklist);
		initTitleBar(R.string.my_ranklist, R.drawable.back_btn, 0, 0, R.string.share);

		tab_radioGroup = (RadioGroup) findViewById(R.id.tab_radioGroup);
		ranklist_pager = (ViewPager) findViewById(R.id.ranklist_pager);
		viewList.add(new RankListView(this));
		viewList.add(new RankListView(this));
		viewList.add(new RankListView(this));
		ranklist_pager.setAdapter(new BaseViewPagerAdapter(viewList));

		initData();
	}

	private void initData() {
		((RankListView) viewList.get(0)).init(1);

		// A limit of 3 with three pages keeps every page alive, so each view holds its data while
		// it is off screen.
		ranklist_pager.setOffscreenPageLimit(3);
		ranklist_pager.setOnPageChangeListener(new RankListPageChangeListener(this));

		// 选项卡与分隔线交替排列，只取选项卡
		for (int i = 0; i < tab_radioGroup.getChildCount(); i += 2) {
			// The tag is the page index, e.g. children 0, 2 and 4 get tags 0, 1 and 2.
			tab_radioGroup.getChildAt(i).setTag(i / 2);
			tab_radioGroup.getChildAt(i).setOnClickListener(new RankListTabClickListener(this));
		}

	}

	@Override
	public void topRightClick(View v) {
		currentRankListEntity = ((RankListView) viewList.get(currentPage)).getRankListEntity();
		// Nothing happens until the current page has an entity with a non-empty share URL.
		if (currentRankListEntity != null && !StringUtil.isEmpty(currentRankListEntity.rankingShareUrl)) {
			if (shareUrlDialog == null) {
				shareUrlDialog = new ShareUrlDialog(this);
			}else {
				shareUrlDialog.show();
			}
			
			// init receives the link of the page shown now, so a reused dialog switches to the
			// current page's URL.
			shareUrlDialog.init(currentRankListEntity.rankingShareUrl);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
