/*
 * Handles the two buttons of the create-circle dialog that the circle list handler builds when no
 * circles are found. The first button dismisses the dialog and then opens the circle creation
 * screen through the list view's context. The second does nothing, and the dialog reference is
 * kept only so the first button can dismiss it.
 */
package com.hh.loseface.content;

import android.content.Intent;

import com.hh.loseface.activity.CircleCreateActivity;
import com.hh.loseface.widget.CreateCircleDialog;

import listener.ButtonClickListener;

class CircleCreateDialogListener implements ButtonClickListener {

    final CircleListHandler circleListHandler;

    private final CreateCircleDialog createCircleDialog;

    CircleCreateDialogListener(CircleListHandler circleListHandler, CreateCircleDialog createCircleDialog) {
        this.circleListHandler = circleListHandler;
        this.createCircleDialog = createCircleDialog;
    }

    @Override
    public void firstBtnClicked() {
        createCircleDialog.dismiss();
        Intent intent = new Intent(circleListHandler.circleListView.mContext, CircleCreateActivity.class);
        circleListHandler.circleListView.mContext.startActivity(intent);
    }

    @Override
    public void secondBtnClicked() {
    }


}
