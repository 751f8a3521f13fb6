/*
 * Click listener for one ranked user in the rank adapter, which opens UserHomeActivity with that
 * user's userId as the "discussUserId" extra.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.RankUserEntity;

class AdapterUserHomeClick implements View.OnClickListener {
    final RankListView.RankAdapter rankAdapter;
    private final RankUserEntity userRankInfoEntity;

    AdapterUserHomeClick(RankListView.RankAdapter rankAdapter, RankUserEntity userRankInfoEntity) {
        this.rankAdapter = rankAdapter;
        this.userRankInfoEntity = userRankInfoEntity;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the adapter's rankListView rather than from the clicked view, so
        // the adapter needs its rankListView set by click time.
        Intent intent = new Intent(rankAdapter.rankListView.mContext, UserHomeActivity.class);
        intent.putExtra("discussUserId", userRankInfoEntity.userId);
        rankAdapter.rankListView.mContext.startActivity(intent);
    }
}
