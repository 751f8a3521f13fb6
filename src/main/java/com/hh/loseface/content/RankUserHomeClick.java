/*
 * Click listener that holds one RankUserEntity fixed at construction and, on click, opens
 * UserHomeActivity from the RankListView's context with that user's id as "discussUserId".
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.RankUserEntity;

class RankUserHomeClick implements View.OnClickListener {
    final RankListView rankListView;
    	private final RankUserEntity userRankInfoEntity;

	//链接作者主页
		RankUserHomeClick(RankListView rankListView, RankUserEntity userRankInfoEntity) {
            this.rankListView = rankListView;
            this.userRankInfoEntity = userRankInfoEntity;
        }

        @Override
		public void onClick(View v) {
			Intent intent = new Intent(rankListView.mContext,
					UserHomeActivity.class);
			// The id comes from the captured entity, not from a list index, so later reordering of
			// the rank list does not change which home page opens.
			intent.putExtra("discussUserId", userRankInfoEntity.userId);
			rankListView.mContext.startActivity(intent);
		}
	}
