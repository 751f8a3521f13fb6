/*
 * Opens SearchActivity for a search-result row, passing the row's label name as the searchKey
 * extra.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import entity.SearchEntity;

class OpenSearchClickListener implements View.OnClickListener {
    final LabelSearchAdapter adapter;
    private final SearchEntity searchEntity;

    OpenSearchClickListener(LabelSearchAdapter adapter, SearchEntity searchEntity) {
        this.adapter = adapter;
        this.searchEntity = searchEntity;
    }

    @Override
    public void onClick(View v) {
        // LabelSearchAdapter creates a new listener on each bind, so the key always matches the
        // label the row currently shows.
        Intent intent = new Intent(adapter.activity, SearchActivity.class);
        intent.putExtra("searchKey", searchEntity.name);
        adapter.activity.startActivity(intent);
    }
}
