/*
 * Starts SearchActivity with the clicked view's text as searchKey.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * 跳转搜索
 */
class SearchLabelClickListener implements View.OnClickListener {
    final DiscoverLabelActivity activity;

    SearchLabelClickListener(DiscoverLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The clicked view must be a TextView, and its current text becomes the key.
        intent.putExtra("searchKey", ((TextView) v).getText().toString());
        activity.startActivity(intent);
    }
}
