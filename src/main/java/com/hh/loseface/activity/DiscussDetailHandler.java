/*
 * Updates the discussion detail screen from server replies. A reply list (1071) replaces the shown
 * replies. A successful reply (1063) closes the keyboard, reloads the reply list from page 1 and
 * clears the input. A successful praise (1073) shows the stored praise count plus one.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;
import entity.ReplyEntity;

import java.util.List;

class DiscussDetailHandler extends Handler {
    final DiscussDetailActivity activity;

    DiscussDetailHandler(DiscussDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1071:
                List<ReplyEntity> replies = (List<ReplyEntity>) msg.obj;
                // Clearing and refilling keeps the same list object that DiscussReplyAdapter
                // reads, so notifyDataSetChanged redraws from the new contents.
                activity.replyslist.clear();
                activity.replyslist.addAll(replies);
                activity.adapter.notifyDataSetChanged();
                break;
            case 1063:
                ToastUtil.showShort("\u56de\u590d\u8bc4\u8bba\u6210\u529f");
                activity.closeKeyboard(activity.edit_discuss);
                // Asks for page 1 of the second-level replies to this discussion, with the reply
                // going to the activity's handler.
                RequestManager.requestAllTwoDiscussList(activity.handler,
                        activity.discussEntity.discussId, 1);
                // The input is cleared only on success. On 1064 the typed text stays in place so
                // it can be sent again.
                activity.edit_discuss.setText("");
                break;
            case 1064:
                ToastUtil.showShort("\u56de\u590d\u8bc4\u8bba\u5931\u8d25");
                break;
            case 1073:
                // 评论点赞成功
                int praiseNum = Integer.parseInt(activity.discussEntity.praises) + 1;
                // praiseNum is the stored praises string plus one, so "12" gives 13, which
                // StringUtil.getNum formats. discussEntity.praises itself is left unchanged.
                activity.tv_praise.setText(StringUtil.getNum(String
                        .valueOf(praiseNum)));
                break;
            case 1074:
                // 评论点赞失败
                ToastUtil.showShortError("\u70b9\u8d5e\u5931\u8d25", msg);
                break;
            default:
                break;
        }
    }
}
