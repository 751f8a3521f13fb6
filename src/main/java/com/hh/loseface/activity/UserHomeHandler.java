package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.UserAllInfoEntity;
import entity.UserOtherInfoEntity;
import util.StringUtil;

/**
 * Applies loaded profile data to the user home screen.
 */
class UserHomeHandler extends Handler {
    final UserHomeActivity activity;

    UserHomeHandler(UserHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1065:
                //初始化信息
                activity.userAllInfoEntity = (UserAllInfoEntity) msg.obj;
                activity.userOtherInfoEntity = activity.userAllInfoEntity.userDetail;

                // Each image loads only when the reply has a user detail and its URL is non-empty;
                // otherwise the view keeps what it had.
                if (activity.userOtherInfoEntity != null && !StringUtil.isEmpty(activity.userOtherInfoEntity.headImageUrl)) {
                    activity.imageLoader.displayImage(activity.userOtherInfoEntity.headImageUrl, activity.iv_portrait, activity.getNormalOption());
                }
                if (activity.userOtherInfoEntity != null && !StringUtil.isEmpty(activity.userOtherInfoEntity.coverThumbnail)) {
                    activity.imageLoader.displayImage(activity.userOtherInfoEntity.coverThumbnail, activity.user_home_cover, activity.getEmptyOption());
                }
                if (activity.userAllInfoEntity.userDetail != null) {
                    activity.initDetail(activity.userOtherInfoEntity);
                }

                // Set after the data has been applied, whichever fields were present.
                activity.hasNormalInited = true;
                break;

            case 1033:
                // 关注 / 取消关注: the answer is the user's info with the new follow state and fans count.
                activity.userOtherInfoEntity = (UserOtherInfoEntity) msg.obj;
                activity.initDetail(activity.userOtherInfoEntity);
                break;
        }

    }
}
