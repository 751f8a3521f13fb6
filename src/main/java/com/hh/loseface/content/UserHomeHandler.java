/*
 * Reacts to a UserhomeView's profile messages. Messages 1045 and 1084 request the user's info
 * again for userId through requestUserOtherInfo, and 1046 and 1085 show error toasts built from
 * msg. Message 1065 stores the UserAllInfoEntity, loads the portrait and cover thumbnail, and
 * hands the user detail to initDetailData and userMineView.init.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import entity.UserAllInfoEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

class UserHomeHandler extends Handler {
    final UserhomeView userhomeView;

    UserHomeHandler(UserhomeView userhomeView) {
        this.userhomeView = userhomeView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1045:
                // Re-fetches the whole profile instead of updating fields locally, with
                // userhomeView.handler as the target of the reply.
                RequestManager.requestUserOtherInfo(userhomeView.handler, userhomeView.userId);
                break;
            case 1046:
                ToastUtil.showShortError("头像上传失败", msg);
                break;
            case 1084:
                RequestManager.requestUserOtherInfo(userhomeView.handler, userhomeView.userId);
                break;
            case 1085:
                ToastUtil.showShortError("封面上传失败", msg);
                break;
            case 1065:
                // Requires msg.obj to be a UserAllInfoEntity whose userDetail is set, since that
                // detail's fields are read right away.
                userhomeView.userAllInfoEntity = (UserAllInfoEntity) msg.obj;
                userhomeView.userOtherInfoEntity = userhomeView.userAllInfoEntity.userDetail;
                // Each image loads only when its URL is non-empty, so an empty URL leaves the
                // image the view already shows.
                if (!StringUtil.isEmpty(userhomeView.userOtherInfoEntity.headImageUrl)) {
                    userhomeView.imageLoader.displayImage(
                            userhomeView.userOtherInfoEntity.headImageUrl, userhomeView.iv_portrait,
                            userhomeView.getNormalOption(true));
                }
                if (!StringUtil.isEmpty(userhomeView.userOtherInfoEntity.coverThumbnail)) {
                    userhomeView.imageLoader.displayImage(
                            userhomeView.userOtherInfoEntity.coverThumbnail,
                            userhomeView.user_home_cover, userhomeView.getEmptyOption());
                }
                // The detail panel and userMineView both get the same userOtherInfoEntity once the
                // image loads have started.
                userhomeView.initDetailData(userhomeView.userOtherInfoEntity);
                userhomeView.userMineView.init(userhomeView.userOtherInfoEntity);
                break;
        }
    }
}
