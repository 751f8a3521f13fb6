/*
 * Applies a type choice on the tailoring detail screen. The index picks an entry from
 * commodityMsgEntity.list, which becomes activity.currentTypeEntity. The price label (with a yuan
 * sign) and the original-price label are then rewritten from that entry through
 * StringUtil.getPriceDetail.
 */
package com.hh.loseface.activity;

import android.view.View;

import util.StringUtil;
import listener.ItemClickCallback;
import entity.CommodityMsgEntity;

class PersonalTailorTypeChooseListener implements ItemClickCallback {
    final PersonalTailorDetailActivity activity;
    private final CommodityMsgEntity commodityMsgEntity;

    PersonalTailorTypeChooseListener(PersonalTailorDetailActivity activity, CommodityMsgEntity commodityMsgEntity) {
        this.activity = activity;
        this.commodityMsgEntity = commodityMsgEntity;
    }

    @Override
    public void onItemClick(View v, int index) {
        activity.currentTypeEntity = commodityMsgEntity.list.get(index);
        activity.tv_price.setText("￥" + StringUtil.getPriceDetail(activity.currentTypeEntity.price));
        activity.tv_or_price.setText("原价" + StringUtil.getPriceDetail(activity.currentTypeEntity.originalPrice));
    }
}
