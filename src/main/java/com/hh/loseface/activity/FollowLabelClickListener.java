/*
 * Follow button on a search-result row. It asks the server to follow the row's label unless the
 * current user info already lists that label, in which case it only shows a toast.
 */
package com.hh.loseface.activity;

import android.view.View;

import request.RequestManager;
import util.ToastUtil;
import entity.SearchEntity;

class FollowLabelClickListener implements View.OnClickListener {
    final LabelSearchAdapter adapter;
    private final SearchEntity searchEntity;

    FollowLabelClickListener(LabelSearchAdapter adapter, SearchEntity searchEntity) {
        this.adapter = adapter;
        this.searchEntity = searchEntity;
    }

    @Override
    public void onClick(View v) {
        // With no user info loaded, the request is sent without the check. The check is a contains
        // test of the label name against attentionLabel.
        if (adapter.activity.userOtherInfoEntity != null && adapter.activity.userOtherInfoEntity.attentionLabel.contains(searchEntity.name)) {
            ToastUtil.showShort("\u4f60\u5df2\u5173\u6ce8\u8fc7\u8be5\u6807\u7b7e");
        } else {
            RequestManager.requestAddLaber(adapter.activity.handler, searchEntity.name);
        }
    }
}
