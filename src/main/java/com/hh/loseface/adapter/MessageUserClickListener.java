/*
 * Opens UserHomeActivity for a message's sender when the avatar is tapped, passing sendUserId
 * under the "discussUserId" extra. Messages of type 0 or 7, or with an empty sender id, are
 * ignored.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.UserHomeActivity;

import entity.MessageEntity;
import util.StringUtil;

class MessageUserClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final MessageEntity messageEntity;

    MessageUserClickListener(MessageAdapter adapter, MessageEntity messageEntity) {
        this.adapter = adapter;
        this.messageEntity = messageEntity;
    }

    @Override
    public void onClick(View view) {
        // Types 6 and 101 are not excluded here, so they still navigate when a sender id is
        // present.
        if(messageEntity.getMessageType() == 7 || messageEntity.getMessageType() == 0  || StringUtil.isEmpty(messageEntity.sendUserId)){
            return;
        }
        Intent nextIntent=new Intent(adapter.mContext,UserHomeActivity.class);
        nextIntent.putExtra("discussUserId",messageEntity.sendUserId);
        // Started from the adapter's context, which is the context given to MessageAdapter.
        adapter.mContext.startActivity(nextIntent);
    }
}
