/*
 * A tap passes DiscussAdapter's discussListener a reply aimed at the discussion's author: true,
 * the discussion id and the author's user id as strings, and the author's nickname.
 */
package com.hh.loseface.adapter;

import android.view.View;

import entity.DiscussEntity;

class ReplyClickListener implements View.OnClickListener {
    final DiscussAdapter outer;
    private final DiscussEntity discussEntity;

    ReplyClickListener(DiscussAdapter discussAdapter, DiscussEntity discussEntity) {
        outer = discussAdapter;
        this.discussEntity = discussEntity;
    }

    @Override
    public void onClick(View v) {
        outer.discussListener.reply(true, String.valueOf(discussEntity.discussId),
                String.valueOf(discussEntity.discussUserId), discussEntity.nickName);
    }
}
