/*
 * Grid adapter for the publish page's labels: one cell per chosen label plus a final add cell. Any
 * cell opens AddLabelActivity with a copy of the chosen labels. Drawing the add cell also toggles
 * the empty-label warning.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;

import java.util.ArrayList;

/**
 * 发布页的标签格子：已选的标签，最后一格“添加标签”。点任一格进入选标签页；没有标签时显示提示。
 */
class LabelAdapter extends BaseAdapter implements View.OnClickListener {
    final SharePreviewActivity activity;

    LabelAdapter(SharePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra cell for the add entry: 3 labels give 4 cells, none gives 1.
        return activity.choosedLabels.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < activity.choosedLabels.size() ? activity.choosedLabels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a fresh view and no old state carries over.
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(SharePreviewActivity.textSize);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.comm_space_tb) / 2;
        textView.setPadding(padding, padding, padding, padding);
        if (position < activity.choosedLabels.size()) {
            textView.setText(activity.choosedLabels.get(position));
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.label_choosed_bg);
        } else {
            textView.setText("+ " + activity.getString(R.string.add_label));
            textView.setTextColor(activity.getResources().getColor(R.color.black_666666));
            // Updated each time the add cell is drawn, so the warning follows the label list after
            // each redraw.
            activity.tv_addlabel_warn.setVisibility(activity.choosedLabels.isEmpty() ? View.VISIBLE : View.GONE);
        }
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AddLabelActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra requires one.
        intent.putStringArrayListExtra("choosedLabels", new ArrayList<String>(activity.choosedLabels));
        activity.startActivity(intent);
    }
}
