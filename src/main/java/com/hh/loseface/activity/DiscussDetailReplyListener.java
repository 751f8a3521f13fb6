/*
 * Reply callback for the comment detail page: it stores the chosen user as the next reply target,
 * shows their nickname as the input hint and focuses the input. isDiscussHome and discussId are
 * ignored.
 */
package com.hh.loseface.activity;

import listener.OnReplyListener;

/**
 * 作用：评论详情页的回复监听，下一次发送回复给 discussUserId
 */
class DiscussDetailReplyListener implements OnReplyListener {
    final DiscussDetailActivity activity;

    DiscussDetailReplyListener(DiscussDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reply(boolean isDiscussHome, String discussId, String discussUserId, String discussUserNickName) {
        activity.receiveUserId = discussUserId;
        activity.edit_discuss.setHint("回复：" + discussUserNickName);
        activity.edit_discuss.requestFocus();
    }
}
