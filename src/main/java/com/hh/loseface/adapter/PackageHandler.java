package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;

import app.common.StorageUtils;
import entity.PackageEntity;

/**
 * Target for PackageListAdapter's requests. The download address (1025) starts the package's download
 * under its id in the adapter's download list.
 */
class PackageHandler extends Handler {
    final PackageListAdapter outer;

    PackageHandler(PackageListAdapter packageListAdapter) {
        outer = packageListAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1025:
            PackageEntity packageEntity = (PackageEntity) msg.obj;
            outer.downloadManager.addNewDownload(packageEntity.id, packageEntity.downUrl,
                    StorageUtils.DIR_DOWNLOAD + StorageUtils.getFileNameFromUrl(packageEntity.downUrl),
                    new PackageDownloadCallback(outer, packageEntity));
            outer.notifyDataSetChanged();
            break;
        }
    }
}
