package com.hh.loseface.adapter;

import com.lidroid.xutils.exception.HttpException;

import app.common.DataStore;
import com.lidroid.xutils.http.callback.RequestCallBack;
import entity.PackageEntity;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

/**
 * A package's download from the store: its row shows the progress, and the downloaded package is kept
 * with the editor's packages of its type.
 */
class PackageDownloadCallback extends RequestCallBack<File> {
    final PackageListAdapter outer;
    private final PackageEntity packageEntity;

    PackageDownloadCallback(PackageListAdapter packageListAdapter, PackageEntity packageEntity) {
        outer = packageListAdapter;
        this.packageEntity = packageEntity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        outer.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        DataStore.updatePackageEntity(packageEntity);
        outer.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.notifyDataSetChanged();
    }
}
