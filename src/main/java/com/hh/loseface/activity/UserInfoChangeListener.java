/*
 * Copies user info reported by LabelShowView into DiscoverActivity.userOtherInfoEntity, so the
 * follow checks there see the latest followed labels. Null reports are ignored and the old value
 * is kept.
 */
package com.hh.loseface.activity;

import com.hh.loseface.content.LabelShowView;
import entity.UserOtherInfoEntity;

class UserInfoChangeListener implements LabelShowView.MsgChangedListener {
    final DiscoverActivity activity;

    UserInfoChangeListener(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void msgChanged(UserOtherInfoEntity userOtherInfoEntity) {
        if (userOtherInfoEntity != null) {
            activity.userOtherInfoEntity = userOtherInfoEntity;
        }
    }
}
