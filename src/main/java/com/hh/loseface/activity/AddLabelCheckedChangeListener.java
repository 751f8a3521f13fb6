/*
 * Reacts to a hot-label checkbox toggle by adding or removing its label in the activity's chosen
 * set, then clears the search box and refreshes the chosen-label list. Each instance is bound to
 * one label and its position.
 */
package com.hh.loseface.activity;

import android.widget.CompoundButton;

import request.RequestManager;

class AddLabelCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AddLabelHotLabelAdapter adapter;
    private final String hotLabel;
    private final int position;

    AddLabelCheckedChangeListener(AddLabelHotLabelAdapter adapter, String hotLabel, int position) {
        this.adapter = adapter;
        this.hotLabel = hotLabel;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean ischecked) {
        if (ischecked) {
            adapter.activity.choosedLabels.add(hotLabel);
            // Position 0 with isNewLabel set sends the add-label request once; the flag is cleared
            // first so checking it again sends nothing.
            if (position == 0 && adapter.activity.isNewLabel) {
                adapter.activity.isNewLabel = false;
                RequestManager.requestAddlabel(hotLabel);
            }
        } else {
            adapter.activity.choosedLabels.remove(hotLabel);
        }
        // Clearing the text runs AddLabelSearchWatcher's empty-text path, which restores the hot
        // labels.
        adapter.activity.edit_search_label.setText("");
        adapter.activity.choosedAdapter.notifyDataSetChanged();
    }
}
