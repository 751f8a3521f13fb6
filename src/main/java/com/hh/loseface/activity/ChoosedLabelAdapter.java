/*
 * Shows choosedLabels as white, single-line labels. A tap removes that label and refreshes this
 * adapter and the hot label adapter.
 */
package com.hh.loseface.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;

/**
 * 已选标签：点一下取消选择。
 */
class ChoosedLabelAdapter extends BaseAdapter implements View.OnClickListener {
    final AddLabelActivity activity;

    ChoosedLabelAdapter(AddLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.choosedLabels.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.choosedLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built for each position, and convertView is never reused.
        TextView textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(AddLabelActivity.textSize);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.label_choosed_bg);
        textView.setText(activity.choosedLabels.get(position) + " ×");
        // The tag holds the bare label, without the " ×" shown, so onClick can remove it by
        // equality.
        textView.setTag(activity.choosedLabels.get(position));
        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // remove takes out only the first equal string.
        activity.choosedLabels.remove((String) v.getTag());
        notifyDataSetChanged();
        // 热门 / 相关标签里对应的格子随之取消勾选
        activity.hotAdapter.notifyDataSetChanged();
    }
}
