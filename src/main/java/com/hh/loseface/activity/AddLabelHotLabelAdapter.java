/*
 * Lists hot labels as checkable text tiles, one CheckBox per entry of activity.hotLabels, checked
 * when the label is already in choosedLabels. Each tile gets its own AddLabelCheckedChangeListener
 * carrying that label and position.
 */
package com.hh.loseface.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.rongc.shxj.R;

class AddLabelHotLabelAdapter extends BaseAdapter {
    final AddLabelActivity activity;

    AddLabelHotLabelAdapter(AddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String hotLabel = activity.hotLabels.get(position);

        // A new CheckBox is built on every call, so the recycled view argument is never reused.
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setSingleLine(true);
        checkBox.setPadding(0, 0, 0, 0);
        checkBox.setButtonDrawable(R.drawable.empty_bg);
        checkBox.setBackgroundResource(R.drawable.hot_label_bg_btn);
        checkBox.setText(activity.hotLabels.get(position));
        checkBox.setTextColor(Color.WHITE);
        checkBox.setTextSize(AddLabelActivity.textSize);

        // The checked state is set before the listener is attached, so restoring it never sends a
        // request or changes choosedLabels.
        if (activity.choosedLabels.contains(hotLabel)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new AddLabelCheckedChangeListener(this, hotLabel, position));
        return checkBox;

    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public int getCount() {
        // The count follows hotLabels, which AddLabelSearchWatcher refills from tempLabels when
        // the search box empties.
        return activity.hotLabels.size();
    }
}
