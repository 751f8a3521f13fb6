package com.hh.loseface.adapter;

import android.view.View;

/**
 * Replies inside the same discuss thread but addresses the reply's author. The discuss id comes
 * from the entry; the user id and nickname come from replyEntity.
 */
class ReplyToReplyClickListener implements View.OnClickListener {
    final CircleSearchKeyListener outer;
    private final ContentModels.DiscussEntity discussEntity;
    private final ContentModels.ReplyEntity replyEntity;

    ReplyToReplyClickListener(CircleSearchKeyListener circleSearchKeyListener, ContentModels.DiscussEntity discussEntity, ContentModels.ReplyEntity replyEntity) {
        outer = circleSearchKeyListener;
        this.discussEntity = discussEntity;
        this.replyEntity = replyEntity;
    }

    @Override
    public void onClick(View v) {
        outer.discussListener.reply(true, String.valueOf(discussEntity.discussId),
                String.valueOf(replyEntity.discussUserId), replyEntity.discussNickName);
    }
}
