/*
 * A tap opens UserHomeActivity through DiscussAdapter's context for the author of the row's
 * discussion.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.DiscussEntity;

class OpenUserHomeClickListener implements View.OnClickListener {
    final DiscussAdapter outer;
    private final DiscussEntity discussEntity;

    OpenUserHomeClickListener(DiscussAdapter discussAdapter, DiscussEntity discussEntity) {
        outer = discussAdapter;
        this.discussEntity = discussEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.mContext, UserHomeActivity.class);
        // Only the discussion author's user id is passed, under the key discussUserId.
        intent.putExtra("discussUserId", discussEntity.discussUserId);
        outer.mContext.startActivity(intent);
    }
}
