/*
 * Shows the red-packet account. Message 1171 carries a RedPacketEntity whose log entries are
 * appended to redLogList and whose price string becomes the balance text.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.RedPacketEntity;

class UserRedPacketHandler extends Handler {
    final UserRedPacketActivity activity;

    UserRedPacketHandler(UserRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1171:
                RedPacketEntity redPacketEntity = (RedPacketEntity) msg.obj;
                // The list is added to, not cleared, so a second 1171 reply places its entries
                // after the first.
                activity.redLogList.addAll(redPacketEntity.getRedLogList());
                activity.adapter.notifyDataSetChanged();
                activity.tv_balance.setText(redPacketEntity.getRedPrice());
                break;
        }
    }
}
