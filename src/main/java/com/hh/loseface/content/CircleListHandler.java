/*
 * Applies a fetched circle list result to the circle list view. Owned circles and followed circles
 * are merged into one list, and the adapter is given the index at which each section starts. The
 * adapter is then refreshed, and the header is rebuilt from the same entity.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.widget.CreateCircleDialog;

import entity.CircleListEntity;

class CircleListHandler extends Handler {


    final CircleListView circleListView;

    CircleListHandler(CircleListView circleListView) {
        this.circleListView = circleListView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1141://请求圈子集合成功
                circleListView.circleListEntity = (CircleListEntity) msg.obj;
                // The list is cleared before refilling, so each result replaces the previous one
                // instead of appending to it.
                circleListView.circleList.clear();
                if (circleListView.circleListEntity.list != null) {
                    if (circleListView.circleListEntity.list.size() > 0) {
                        circleListView.circleList.addAll(circleListView.circleListEntity.list);
                        // Owned circles come first, so their section starts at 0, and -1 marks the
                        // section as empty; a null list leaves the earlier index unchanged.
                        circleListView.adapter.setCreateTypeIndex(0);
                    } else {
                        circleListView.adapter.setCreateTypeIndex(-1);
                    }
                }
                if (circleListView.circleListEntity.followList != null) {
                    if (circleListView.circleListEntity.followList.size() > 0) {
                        // The followed section starts right after the owned circles, so with 3
                        // owned circles its index is 3.
                        circleListView.adapter.setAddTypeIndex(circleListView.circleList.size());
                        circleListView.circleList.addAll(circleListView.circleListEntity.followList);
                    } else {
                        circleListView.adapter.setAddTypeIndex(-1);
                    }
                }
                circleListView.adapter.notifyDataSetChanged();
                circleListView.initHeadView(circleListView.circleListEntity);
                // When neither section has entries, a create-circle dialog is built and wired to
                // the creation listener.
                if (circleListView.circleList.size() == 0) {
                    final CreateCircleDialog createCircleDialog = new CreateCircleDialog(circleListView.mContext);
                    createCircleDialog.setOnClickListener(new CircleCreateDialogListener(this, createCircleDialog));
                }
                break;
        }
    }
}
