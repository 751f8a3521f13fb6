/*
 * List adapter for a discussion's replies. It reads the activity's replyslist directly and builds
 * a fresh padded TextView for each row. The activity styles each row, and each row is clickable to
 * start a reply to that reply's author.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rongc.shxj.R;
import entity.ReplyEntity;

class DiscussReplyAdapter extends BaseAdapter {
    final DiscussDetailActivity activity;

    DiscussReplyAdapter(DiscussDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The row count follows replyslist, so any change to that list needs notifyDataSetChanged
        // before the list view redraws.
        return activity.replyslist.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyEntity replyEntity = activity.replyslist.get(position);
        // A new TextView is built on every call and convertView is never reused, so each row's
        // style and listener are set from scratch.
        TextView tv_replydiscuss = new TextView(activity);
        activity.setTextStyle(tv_replydiscuss, replyEntity);
        tv_replydiscuss.setTextSize(13);
        // The left padding is an emoji icon's width plus the common side margin, which indents the
        // reply text. The top and bottom padding are fixed pixel values of 18 and 12.
        int lrp = (int) (activity.getResources().getDimension(R.dimen.emoji_item_icon_wh) + activity.getResources().getDimension(R.dimen.comm_space_lr));
        int tp = 18;
        tv_replydiscuss.setPadding(lrp, tp, 0, 12);
        tv_replydiscuss.setOnClickListener(new ReplyClickListener(this, replyEntity));
        return tv_replydiscuss;
    }

}
