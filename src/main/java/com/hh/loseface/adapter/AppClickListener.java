/*
 * Reports a tap on an app entry through RequestManager, sending the entry's id and a callback
 * built from this listener and the tapped view.
 */
package com.hh.loseface.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import entity.AppEntity;
import request.RequestManager;

class AppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final AppEntity appEntity;

    AppClickListener(AppListAdapter adapter, AppEntity appEntity) {
        this.adapter = adapter;
        this.appEntity = appEntity;
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onClick(View view) {
        // The callback gets this listener, which exposes the adapter field, along with the tapped
        // view; only the entity id goes into the request itself.
        RequestManager.requestAppClick(new AppClickCallback(this, view), appEntity.id);
    }
}
