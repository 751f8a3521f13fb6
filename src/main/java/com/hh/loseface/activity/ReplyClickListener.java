/*
 * Tapping a reply row starts a reply to that reply's author. It passes the discussion id, the
 * author's user id and the author's nickname to the activity's discussListener.
 */
package com.hh.loseface.activity;

import android.view.View;

import entity.ReplyEntity;

class ReplyClickListener implements View.OnClickListener {
    final DiscussReplyAdapter adapter;
    private final ReplyEntity replyEntity;

    ReplyClickListener(DiscussReplyAdapter adapter, ReplyEntity replyEntity) {
        this.adapter = adapter;
        this.replyEntity = replyEntity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the activity has a discussEntity, because its discussId is needed
        // for the reply.
        if (adapter.activity.discussEntity != null)
            adapter.activity.discussListener.reply(true,
                    String.valueOf(adapter.activity.discussEntity.discussId),
                    String.valueOf(replyEntity.discussUserId), replyEntity.discussNickName);
    }
}
