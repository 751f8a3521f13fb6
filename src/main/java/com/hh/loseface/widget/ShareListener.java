/*
 * An Umeng share callback that shows a toast on its ShareAppView's activity when a share starts
 * and when it completes.
 */
package com.hh.loseface.widget;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener {
    final ShareAppView shareAppView;

    ShareListener(ShareAppView shareAppView) {
        this.shareAppView = shareAppView;
    }

    @Override
    public void onStart() {
        Toast.makeText(shareAppView.getActivity(), "开始分享.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
                           SocializeEntity entity) {
        String showText;

        // Code 200 counts as success. A code of -101 adds a missing-authorization note to the
        // failure text, and any other code gets the bare failure text.
        if (eCode == 200) {
            showText = "分享成功.";

        } else {
            String eMsg = "";
            if (eCode == -101) {
                eMsg = "没有授权";
            }
            showText = "分享失败" + eMsg;
        }
        Toast.makeText(shareAppView.getActivity(), showText,
                Toast.LENGTH_SHORT).show();
    }
}
