/*
 * Opens UserHomeActivity for the first entry of the rank list, passing its userId as the
 * "discussUserId" extra when the view is clicked.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.RankUserEntity;

import java.util.List;

class FirstUserClick implements View.OnClickListener {
    final RankListView rankListView;
    private final List userList;

    //第一名-链接作者主页
	FirstUserClick(RankListView rankListView, List userList) {
        this.rankListView = rankListView;
        this.userList = userList;
    }

    @Override
	public void onClick(View v) {
		Intent intent = new Intent(rankListView.mContext,
				UserHomeActivity.class);
		// Index 0 is read at click time, not at construction, so the list must hold at least one
		// RankUserEntity then; an empty list throws IndexOutOfBoundsException.
		intent.putExtra("discussUserId", ((RankUserEntity) userList.get(0)).userId);
		rankListView.mContext.startActivity(intent);
	}
}
