/*
 * Opens CircleHomeActivity for one circle, passing its id as "circleId" and starting it from the
 * adapter's context.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.CircleHomeActivity;

import entity.CircleEntity;

/**
 * 打开圈子主页
 */
class CircleItemClickListener implements View.OnClickListener {
    /**
     * Only the adapter's context is used.
     */
    final CircleAdapter adapter;
    private final CircleEntity circleEntity;

    CircleItemClickListener(CircleAdapter adapter, CircleEntity circleEntity) {
        this.adapter = adapter;
        this.circleEntity = circleEntity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, CircleHomeActivity.class);
        intent.putExtra("circleId", circleEntity.id);
        adapter.mContext.startActivity(intent);
    }
}
