/*
 * Adapter for label search results that reads laberSearchEntities directly and binds each row
 * through a reused LabelViewHolder. Tapping the label text opens a search for it, and tapping the
 * add icon follows it.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongc.shxj.R;
import entity.SearchEntity;

class LabelSearchAdapter extends BaseAdapter {
    final DiscoverActivity activity;

    LabelSearchAdapter(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // laberSearchEntities must be non-null while this adapter is attached. DiscoverHandler
        // sets an empty list on an empty result before calling setAdapter.
        return activity.laberSearchEntities.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchEntity searchEntity = activity.laberSearchEntities.get(position);
        DiscoverActivity.LabelViewHolder viewHolder;
        // The row is inflated and its two views cached in a tag holder only when there is no
        // recycled view. Recycled rows reuse their holder.
        if (null == convertView) {
            // LabelViewHolder is an inner class of DiscoverActivity, so it is created through the
            // activity instance.
            viewHolder = activity.new LabelViewHolder();
            convertView = activity.getLayoutInflater().inflate(R.layout.item_search_label, null);
            viewHolder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
            viewHolder.iv_add_label = (ImageView) convertView.findViewById(R.id.iv_add_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiscoverActivity.LabelViewHolder) convertView.getTag();
        }
        viewHolder.tv_label.setText(searchEntity.name);

        // New listeners are set on every bind, because a recycled row may have shown another
        // label.
        viewHolder.tv_label.setOnClickListener(new OpenSearchClickListener(this, searchEntity));
        viewHolder.iv_add_label.setOnClickListener(new FollowLabelClickListener(this, searchEntity));
        return convertView;
    }
}
