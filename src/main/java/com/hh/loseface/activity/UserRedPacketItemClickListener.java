/*
 * Handles taps in the red-packet screen's popup list. The first row opens XXiuStoreActivity, the
 * second calls skipToHelp with the key "help6", and any tap dismisses the popup.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.BannerManager;

class UserRedPacketItemClickListener implements AdapterView.OnItemClickListener {
    final UserRedPacketActivity activity;

    UserRedPacketItemClickListener(UserRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        switch (position) {
            case 0:
                Intent intent = new Intent(activity, XXiuStoreActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                BannerManager.getInstance().skipToHelp(activity, "help6");
                break;
        }
        // Other positions do nothing but still close the popup.
        activity.listPopupWindow.dismiss();
    }
}
