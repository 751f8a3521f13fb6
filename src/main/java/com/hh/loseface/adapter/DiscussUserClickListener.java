/*
 * Opens a user's home screen when a view is clicked, passing the userId as the "discussUserId"
 * extra; the clicked view's tag must hold a UserEntity or the cast fails.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.UserEntity;

class DiscussUserClickListener implements View.OnClickListener {
    final XShowAdapter adapter;

    DiscussUserClickListener(XShowAdapter xShowAdapter) {
        this.adapter = xShowAdapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.mContext, UserHomeActivity.class);
        intent.putExtra("discussUserId", ((UserEntity) view.getTag()).userId);
        adapter.mContext.startActivity(intent);
    }
}
