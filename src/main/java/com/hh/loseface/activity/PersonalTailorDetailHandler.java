/*
 * Receives the commodity detail answer (message 1129), stores it in activity.commodityMsgEntity
 * and redraws the detail screen from it through initData. Every other message is ignored.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.CommodityMsgEntity;

class PersonalTailorDetailHandler extends Handler {
    final PersonalTailorDetailActivity activity;

    PersonalTailorDetailHandler(PersonalTailorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1129:
                activity.commodityMsgEntity = (CommodityMsgEntity) msg.obj;
                activity.initData(activity.commodityMsgEntity);
                break;
        }
    }
}
