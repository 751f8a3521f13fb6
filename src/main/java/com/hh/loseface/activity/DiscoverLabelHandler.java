/*
 * Applies server replies on the label screen. Message 1098 stores the new user info and passes it
 * to refreshAndSetResult. Message 1023 appends a page of labels to the activity's list and redraws
 * its adapter.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.LabelListResponse;
import entity.UserOtherInfoEntity;

class DiscoverLabelHandler extends Handler {
    final DiscoverLabelActivity activity;
    /**
     * Holds only the latest label-list reply, and each 1023 message overwrites it.
     */
    private LabelListResponse laberResponse;

    DiscoverLabelHandler(DiscoverLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1098:
                activity.userOtherInfoEntity = (UserOtherInfoEntity) msg.obj;
                activity.refreshAndSetResult(activity.userOtherInfoEntity);
                break;
            case 1023:

                laberResponse = (LabelListResponse) msg.obj;
                if (laberResponse.laberList != null && laberResponse.laberList.size() > 0) {
                    // Labels are appended rather than replaced, so repeated 1023 replies build up
                    // in laberEntities. An empty or null list leaves the screen unchanged.
                    activity.laberEntities.addAll(laberResponse.laberList);
                    activity.laberAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }
}
