/*
 * Acts only after each edit. The clear button shows while the box has text, and an emptied box
 * hides the search result view and brings back the circle list.
 */
package com.hh.loseface.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import util.StringUtil;

/**
 * 圈子搜索框：有文字时显示清除按钮；清空后回到圈子列表。
 */
class CircleSearchTextWatcher implements TextWatcher {
    final CircleListActivity activity;

    CircleSearchTextWatcher(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtil.isEmpty(s.toString())) {
            activity.iv_clear_search.setVisibility(View.INVISIBLE);
            // Views are switched directly; no request is sent here.
            activity.circleSearchView.setVisibility(View.GONE);
            activity.circleListView.setVisibility(View.VISIBLE);
        } else {
            activity.iv_clear_search.setVisibility(View.VISIBLE);
        }
    }
}
