/*
 * Starts the circle creation screen from the circle list view's context on every tap; neither the
 * tapped view nor its tag is read.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.CircleCreateActivity;

class CircleCreateClickListener implements View.OnClickListener {

    final CircleListView circleListView;

    CircleCreateClickListener(CircleListView circleListView) {
        this.circleListView = circleListView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(circleListView.mContext, CircleCreateActivity.class);
        circleListView.mContext.startActivity(intent);
    }


}
