/*
 * A tap asks for the package's download address with PackageListAdapter's handler as target;
 * PackageHandler then starts the download on message 1025 and redraws the list.
 */
package com.hh.loseface.adapter;

import android.view.View;

import entity.PackageEntity;
import request.RequestManager;

class PackageDownloadClickListener implements View.OnClickListener {
    final PackageListAdapter outer;
    private final PackageEntity packageEntity;

    PackageDownloadClickListener(PackageListAdapter packageListAdapter, PackageEntity packageEntity) {
        outer = packageListAdapter;
        this.packageEntity = packageEntity;
    }

    @Override
    public void onClick(View v) {
        RequestManager.requestPackageDownloadUrl(outer.handler, packageEntity);
    }
}
