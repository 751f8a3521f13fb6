/*
 * Handles the popup menu list of PersonalTailorActivity. Position 0 opens UserOrderActivity, and
 * position 1 opens the help page keyed "help2" through BannerManager. The popup is dismissed after
 * every click, including positions with no action.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.common.BannerManager;

class PersonalTailorMenuItemListener implements AdapterView.OnItemClickListener {
    final PersonalTailorActivity activity;

    PersonalTailorMenuItemListener(PersonalTailorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                activity.startActivity(new Intent(activity, UserOrderActivity.class));
                break;

            case 1:
                BannerManager.getInstance().skipToHelp(activity, "help2");
                break;
        }
        activity.listPopupWindow.dismiss();
    }
}
