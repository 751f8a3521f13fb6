/*
 * Leaves the welcome screen on a click. The first click opens MainHomeActivity and saves the
 * current version code; every click clears viewList and finishes the activity.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.AppConfig;

import app.common.AppPrefs;

class WelComeClickListener implements View.OnClickListener {
    final WelComeActivity activity;

    WelComeClickListener(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // The finish flag keeps repeated taps from starting MainHomeActivity more than once.
        if (!activity.finish) {
            activity.finish = true;

            Intent intent = new Intent(activity, MainHomeActivity.class);
            activity.startActivity(intent);
            AppPrefs.setVersionCode(AppConfig.OSVERSION_CODE);
        }
        activity.viewList.clear();
        activity.finish();
    }
}
