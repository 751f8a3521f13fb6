/*
 * Opens UserHomeActivity for the third entry of the rank list, passing its userId as the
 * "discussUserId" extra when the view is clicked.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.RankUserEntity;

import java.util.List;

class ThirdUserClick implements View.OnClickListener {
    final RankListView rankListView;
    private final List userList;

    //第三名-链接作者主页
	ThirdUserClick(RankListView rankListView, List userList) {
        this.rankListView = rankListView;
        this.userList = userList;
    }

    @Override
	public void onClick(View v) {
		Intent intent = new Intent(rankListView.mContext,
				UserHomeActivity.class);
		// Index 2 is read at click time, so the list must then hold at least three RankUserEntity
		// items, or get throws IndexOutOfBoundsException.
		intent.putExtra("discussUserId", ((RankUserEntity) userList.get(2)).userId);
		rankListView.mContext.startActivity(intent);
	}
}
