/*
 * A tap passes DiscussAdapter's discussListener a reply inside the same discussion but aimed at
 * the author of one reply: true, the discussion id and that reply's user id as strings, and the
 * reply's nickname.
 */
package com.hh.loseface.adapter;

import android.view.View;

import entity.DiscussEntity;
import entity.ReplyEntity;

class ReplyToReplyClickListener implements View.OnClickListener {
    final DiscussAdapter outer;
    private final DiscussEntity discussEntity;
    private final ReplyEntity replyEntity;

    ReplyToReplyClickListener(DiscussAdapter discussAdapter, DiscussEntity discussEntity, ReplyEntity replyEntity) {
        outer = discussAdapter;
        this.discussEntity = discussEntity;
        this.replyEntity = replyEntity;
    }

    @Override
    public void onClick(View v) {
        // Only the discussion id comes from the discussion; the user id and nickname come from the
        // reply, unlike ReplyClickListener.
        outer.discussListener.reply(true, String.valueOf(discussEntity.discussId),
                String.valueOf(replyEntity.discussUserId), replyEntity.discussNickName);
    }
}
