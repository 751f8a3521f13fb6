/*
 * Moves the rank pager to the page index stored as an Integer tag on the clicked tab. The pager's
 * page listener then checks the tab and loads that list.
 */
package com.hh.loseface.activity;

import android.view.View;

/**
 * 点击选项卡切到 tag 里记的那一页。
 */
class RankListTabClickListener implements View.OnClickListener {
	final RankListActivity activity;

	RankListTabClickListener(RankListActivity rankListActivity) {
		activity = rankListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.ranklist_pager.setCurrentItem((Integer) v.getTag());
	}
}
