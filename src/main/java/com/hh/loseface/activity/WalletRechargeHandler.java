/*
 * Acts on the recharge order reply. Code 1177 stores the PayOrderEntity and hands it to the
 * payment helper chosen by the saved pay type; 1178 closes any progress dialog and shows a toast.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import app.common.AliPayUtil;
import app.common.AppPrefs;
import app.common.WxPayUtil;
import entity.PayOrderEntity;
import util.ToastUtil;

class WalletRechargeHandler extends Handler {
    final WalletRechargeActivity activity;

    WalletRechargeHandler(WalletRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1177:
                activity.productPayEntity = (PayOrderEntity) msg.obj;

                // Type 2 goes to AliPayUtil and 1 to WxPayUtil; any other value starts no payment.
                if (AppPrefs.getOrderPayType() == 2) {
                    AliPayUtil.getInstance().requestOrder(activity, activity.productPayEntity);
                } else if (AppPrefs.getOrderPayType() == 1) {
                    WxPayUtil.getInstance().requestOrder(activity, activity.productPayEntity);
                }

                break;
            case 1178:
                // The null check covers a failure that arrives before any dialog exists.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }

                ToastUtil.showShort("获取订购信息失败");
                break;
        }
    }
}
