/*
 * A tap records the row position from the clicked view's tag in DiscussAdapter.zPosition and sends
 * requestDiscussZ for the discussion, with the adapter's handler as target.
 */
package com.hh.loseface.adapter;

import android.view.View;

import entity.DiscussEntity;
import request.RequestManager;

class PraiseClickListener implements View.OnClickListener {
    final DiscussAdapter outer;
    private final DiscussEntity discussEntity;

    PraiseClickListener(DiscussAdapter discussAdapter, DiscussEntity discussEntity) {
        outer = discussAdapter;
        this.discussEntity = discussEntity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold an Integer; it is stored before the request is sent.
        outer.zPosition = ((Integer) v.getTag());
        RequestManager.requestDiscussZ(outer.handler, discussEntity.discussId);
    }
}
