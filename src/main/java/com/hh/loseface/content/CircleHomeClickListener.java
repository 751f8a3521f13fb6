/*
 * Opens a circle's home screen on tap and passes the circle id taken from the shared circle list
 * at the index stored in the tapped view's tag.
 */
package com.hh.loseface.content;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.activity.CircleHomeActivity;

import entity.CircleEntity2;

import java.util.List;

class CircleHomeClickListener implements View.OnClickListener {


    final CircleListView circleListView;

    private final List circleList;

    CircleHomeClickListener(CircleListView circleListView, List circleList) {
        this.circleListView = circleListView;
        this.circleList = circleList;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(circleListView.mContext, CircleHomeActivity.class);
        // The tag must be an Integer index into the list and the entry must be a CircleEntity2;
        // otherwise the casts throw.
        intent.putExtra("circleId", ((CircleEntity2) circleList.get((Integer) v.getTag())).circleId);
        circleListView.mContext.startActivity(intent);
    }
}
