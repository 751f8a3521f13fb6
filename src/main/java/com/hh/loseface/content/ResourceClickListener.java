/*
 * Handles a tap on a business resource cell. It opens the web page with the resource's url data
 * and jump type, then reports the click to the request manager together with the resource id.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.WebViewActivity;

import entity.ResourceEntity;
import request.RequestManager;

class ResourceClickListener implements View.OnClickListener {

    final BusnessGridAdapter adapter;

    private final ResourceEntity resourceEntity;

    ResourceClickListener(BusnessGridAdapter busnessGridAdapter, ResourceEntity resourceEntity) {
        adapter = busnessGridAdapter;
        this.resourceEntity = resourceEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.busnessGridView.mContext, WebViewActivity.class);
        intent.putExtra("urlData", resourceEntity.getUrlData());
        // Only jump types 1 and 2 open a page; for any other type nothing opens, but the click is
        // still reported below.
        if (resourceEntity.getJumpType() == 2) {
            intent.putExtra("jumpType", 2);
            adapter.busnessGridView.mContext.startActivity(intent);
        } else if (resourceEntity.getJumpType() == 1) {//调转H5
            intent.putExtra("jumpType", 1);
            adapter.busnessGridView.mContext.startActivity(intent);
        }
        RequestManager.requestBusinessClick("", 1, 2, String.valueOf(resourceEntity.id));
    }
}
