/*
 * Opens the home page of the member whose UserEntity is the clicked row's tag, as set by
 * CircleUserAdapter.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.UserEntity;

/**
 * 打开成员的主页；成员在被点击的行的 tag 里。
 */
class CircleUserClickListener implements View.OnClickListener {
    final CircleUserAdapter adapter;

    CircleUserClickListener(CircleUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.mContext, UserHomeActivity.class);
        // The cast needs the tag CircleUserAdapter stores on each row; the member's userId goes
        // out under the "discussUserId" key.
        intent.putExtra("discussUserId", ((UserEntity) v.getTag()).userId);
        adapter.mContext.startActivity(intent);
    }
}
