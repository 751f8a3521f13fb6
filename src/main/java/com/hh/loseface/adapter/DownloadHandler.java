/*
 * Handler passed to the banner's app-click request. When it gets message 1029 carrying an
 * AppEntity, it shows a toast and starts the APK download from the entity's url using the
 * adapter's context. Other message codes are ignored.
 */
package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;

import app.update.ApkUpdateManager;
import entity.AppEntity;
import util.ToastUtil;

import java.io.IOException;

class DownloadHandler extends Handler {
    final XShowBannerClickListener listener;

    DownloadHandler(XShowBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1029:
                AppEntity entity = (AppEntity) msg.obj;
                try {
                    ToastUtil.showShort("开始下载" + entity.name);
                    ApkUpdateManager.getInstance().downApk
                            (entity.url, listener.adapter.mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
