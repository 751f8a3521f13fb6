/*
 * On message 1195 stores the BalanceInfo from msg.obj on the UserMineView, marks it initialised
 * and renders it through initDetail; other messages are ignored.
 */
package com.hh.loseface.content;

import android.os.Handler;

import entity.BalanceInfo;

class UserMineHandler extends Handler {
    final UserMineView userMineView;

    UserMineHandler(UserMineView userMineView) {
        this.userMineView = userMineView;
    }

    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1195:
                userMineView.queryBalanceEntity = (BalanceInfo) msg.obj;
                userMineView.hasInited = true;
                userMineView.initDetail(userMineView.queryBalanceEntity);
                break;
        }
    }
}
