/*
 * Lists a circle's members, one inflated row each, showing avatar, nickname and fan count. Every
 * row stores its UserEntity as its tag and shares one CircleUserClickListener, which reads that
 * tag to open the member's home page.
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

import entity.UserEntity;

/**
 * 圈子成员：头像、昵称、粉丝数，点击进入用户主页。
 */
public class CircleUserAdapter extends BaseEmojiAdapter {
    private final List<UserEntity> userList;
    final String circleId;

    public CircleUserAdapter(Context context, List<UserEntity> userList, String circleId) {
        super(context);
        this.userList = userList;
        this.circleId = circleId;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserEntity userEntity = userList.get(position);
        // A new row is inflated on every call and convertView is ignored, so each row is built
        // fresh and holds no state from another position.
        View view = mLayoutInflater.inflate(R.layout.item_circle_user, null);
        imageLoader.displayImage(userEntity.headImageUrl, (ImageView) view.findViewById(R.id.iv_user), getNormalOption());
        ((TextView) view.findViewById(R.id.tv_username)).setText(userEntity.nickName);
        ((TextView) view.findViewById(R.id.tv_fans)).setText("粉丝 " + userEntity.fansCount);
        // The listener has no per-row state; it finds the member only through this tag.
        view.setTag(userEntity);
        view.setOnClickListener(new CircleUserClickListener(this));
        return view;
    }
}
