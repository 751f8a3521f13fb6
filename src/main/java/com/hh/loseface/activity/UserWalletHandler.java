/*
 * Shows the wallet. Message 1169 carries a WalletEntity, kept on the activity, whose log list
 * replaces walletLogList's contents and whose price string becomes the balance text.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.WalletEntity;

class UserWalletHandler extends Handler {
    final UserWalletActivity activity;

    UserWalletHandler(UserWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1169:
                activity.myWalletEntity = (WalletEntity) msg.obj;
                // Clearing and refilling keeps the same list object, so anything holding it sees
                // the new rows after notifyDataSetChanged.
                activity.walletLogList.clear();
                activity.walletLogList.addAll(activity.myWalletEntity.getWalletLogList());
                activity.adapter.notifyDataSetChanged();
                activity.tv_balance.setText(activity.myWalletEntity.getWalletPrice());
                break;
        }
    }
}
