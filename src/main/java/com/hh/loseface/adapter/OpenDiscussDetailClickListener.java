/*
 * A tap opens DiscussDetailActivity through DiscussAdapter's context and passes the row's
 * DiscussEntity.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.DiscussDetailActivity;

import entity.DiscussEntity;

class OpenDiscussDetailClickListener implements View.OnClickListener {
    final DiscussAdapter outer;
    private final DiscussEntity discussEntity;

    OpenDiscussDetailClickListener(DiscussAdapter discussAdapter, DiscussEntity discussEntity) {
        outer = discussAdapter;
        this.discussEntity = discussEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(outer.mContext, DiscussDetailActivity.class);
        // Passing the entity itself as an extra requires DiscussEntity to be Serializable or
        // Parcelable; it goes under the key discussEntity.
        intent.putExtra("discussEntity", discussEntity);
        outer.mContext.startActivity(intent);
    }
}
