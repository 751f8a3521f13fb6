/*
 * Handles withdrawal replies. Codes 1209 and 1210 end a pending pickup, with a success dialog or
 * an error toast. Code 1213 stores the fetched account and refreshes the screen, and 1214 shows an
 * error toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.widget.PickupSuccessDialog;

import entity.AccountEntity;
import util.ToastUtil;

class WalletPickupHandler extends Handler {
    final WalletPickupActivity activity;

    WalletPickupHandler(WalletPickupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1209:
                // isPickingUp is cleared on both outcomes, so another withdrawal can be submitted.
                activity.isPickingUp = false;
                new PickupSuccessDialog(activity);
                break;
            case 1210:
                activity.isPickingUp = false;
                ToastUtil.showShortError("申请提现失败", msg);
                break;
            case 1213:
                // lastAccountEntity is static, so the account outlives this activity instance and
                // is shared by all of them.
                WalletPickupActivity.lastAccountEntity = (AccountEntity) msg.obj;
                activity.refresh();
                break;
            case 1214:
                ToastUtil.showShortError("获取账户信息失败", msg);
                break;
        }
    }
}
