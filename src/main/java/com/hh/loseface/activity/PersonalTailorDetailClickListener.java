/*
 * Opens PersonalTailorDetailActivity for one commodity. Each listener holds the CommodityMsgEntity
 * it was built with and passes it as the "commodityMsgEntity" extra, which requires the entity to
 * be Serializable or Parcelable.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.CommodityMsgEntity;

class PersonalTailorDetailClickListener implements View.OnClickListener {
    final PersonalTailorActivity activity;
    private final CommodityMsgEntity commodityMsgEntity;

    PersonalTailorDetailClickListener(PersonalTailorActivity activity, CommodityMsgEntity commodityMsgEntity) {
        this.activity = activity;
        this.commodityMsgEntity = commodityMsgEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PersonalTailorDetailActivity.class);
        intent.putExtra("commodityMsgEntity", commodityMsgEntity);
        activity.startActivity(intent);
    }
}
