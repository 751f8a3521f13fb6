/*
 * Opens the home screen of the user whose entity is stored as the tapped view's tag and passes
 * that user's id. XPlayViewHandler sets the tag before it attaches this listener.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.UserEntity;

class XPlayUserClickListener implements View.OnClickListener {

    final XPlayViewHandler handler;

    XPlayUserClickListener(final XPlayViewHandler xPlayViewHandler) {
        handler = xPlayViewHandler;
    }

    @Override
    public void onClick(View v) {
        //进入个人主页
        Intent intent = new Intent(handler.xPlayView.mContext, UserHomeActivity.class);
        intent.putExtra("discussUserId", ((UserEntity) v.getTag()).userId);
        handler.xPlayView.mContext.startActivity(intent);
    }
}
