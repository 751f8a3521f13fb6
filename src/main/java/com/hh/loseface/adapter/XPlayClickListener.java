/*
 * Opens the screen that matches a topic's type when its row is tapped: type 0 goes to
 * PsProductActivity, 1 to PersonalTailorActivity and 2 to PainterProductActivity, each started
 * from the adapter's context without extras. Any other type does nothing. The switch follows the
 * same type values that choose the row's caption in XPlayAdapter.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.PainterProductActivity;
import com.hh.loseface.activity.PersonalTailorActivity;
import com.hh.loseface.activity.PsProductActivity;

import entity.XPlayEntity;

class XPlayClickListener implements View.OnClickListener {
    private final XPlayEntity xPlayEntity;
    final XPlayAdapter adapter;

    XPlayClickListener(XPlayAdapter xPlayAdapter, XPlayEntity xPlayEntity) {
        this.adapter = xPlayAdapter;
        this.xPlayEntity = xPlayEntity;
    }

    @Override
    public void onClick(View view) {
        switch (xPlayEntity.topicType) {
            case 0:
                Intent psProductIntent = new Intent(adapter.mContext, PsProductActivity.class);
                adapter.mContext.startActivity(psProductIntent);
                break;
            case 1:
                Intent personalTailorIntent = new Intent(adapter.mContext, PersonalTailorActivity.class);
                adapter.mContext.startActivity(personalTailorIntent);
                break;
            case 2:
                Intent painterIntent = new Intent(adapter.mContext, PainterProductActivity.class);
                adapter.mContext.startActivity(painterIntent);
                break;
        }
    }
}
