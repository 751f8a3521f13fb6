/*
 * Fills the tailoring start screen when the commodity list answer (message 1123) arrives. The
 * result is stored in commodityListEntity, and its list builds the category layout. Its indexImage
 * is loaded into the header image, and the contact button is made visible only at that point, once
 * data exists.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import entity.CommodityListResult;
import com.rongc.shxj.R;

class PersonalTailorHandler extends Handler {
    final PersonalTailorActivity activity;

    PersonalTailorHandler(PersonalTailorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1123:
                activity.commodityListEntity = (CommodityListResult) msg.obj;
                activity.initClassifLayout(activity.commodityListEntity.list);
                activity.imageLoader.displayImage(activity.commodityListEntity.indexImage, activity.iv_persional_tai, activity.getLargeOption(false));
                activity.findViewById(R.id.iv_contactkefu).setVisibility(View.VISIBLE);
                break;
        }
    }
}
