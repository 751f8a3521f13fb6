/*
 * Shows circles in one list split into three sections, whose start indexes the caller sets. A row
 * whose position equals a start index shows that section's title; other rows hide it. Each row
 * opens its circle through CircleItemClickListener.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import java.util.List;

import entity.CircleEntity;

/**
 * 兴趣圈列表：分为我创建的、我加入的、全部三段，每段从它的起始下标开始（-1 表示这一段为空）。
 */
public class CircleAdapter extends BaseEmojiAdapter {
    private final List<CircleEntity> circleList;
    /**
     * Example: created circles at 0–1, joined at 2–4, all from 5 give the indexes 0, 2 and 5. With
     * no created circles this stays -1 and matches no position.
     */
    private int createTypeIndex = -1;
    private int addTypeIndex = -1;
    private int allTypeIndex = -1;

    public CircleAdapter(Context context, List<CircleEntity> circleList) {
        super(context);
        this.circleList = circleList;
    }

    public void setCreateTypeIndex(int createTypeIndex) {
        this.createTypeIndex = createTypeIndex;
    }

    public void setAddTypeIndex(int addTypeIndex) {
        this.addTypeIndex = addTypeIndex;
    }

    public void setAllTypeIndex(int allTypeIndex) {
        this.allTypeIndex = allTypeIndex;
    }

    @Override
    public int getCount() {
        return circleList.size();
    }

    @Override
    public Object getItem(int position) {
        return circleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleEntity circleEntity = circleList.get(position);
        // A new row is built on each call, so a title hidden for one position is never carried
        // over to another.
        View view = mLayoutInflater.inflate(R.layout.item_circle, null);
        TextView tv_circle_type = (TextView) view.findViewById(R.id.tv_circle_type);
        // The first row of each section carries its title.
        if (position == createTypeIndex) {
            tv_circle_type.setText("我创建的兴趣圈");
        } else if (position == addTypeIndex) {
            tv_circle_type.setText("我加入的兴趣圈");
        } else if (position == allTypeIndex) {
            tv_circle_type.setText("全部兴趣圈");
        } else {
            tv_circle_type.setVisibility(View.GONE);
        }
        imageLoader.displayImage(circleEntity.logo, (ImageView) view.findViewById(R.id.iv_circle_logo), getNormalOption());
        ((TextView) view.findViewById(R.id.tv_circle_name)).setText(circleEntity.name);
        ((TextView) view.findViewById(R.id.tv_circle_depict)).setText(circleEntity.depict);
        ((TextView) view.findViewById(R.id.tv_circle_count)).setText(circleEntity.imageNum + "张图  " + circleEntity.userNum + "人");
        view.findViewById(R.id.circle_item_layout).setOnClickListener(new CircleItemClickListener(this, circleEntity));
        return view;
    }
}
