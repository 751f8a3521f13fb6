/*
 * Handles a pick in the state chooser dialog. It closes the popup and every open chooser dialog,
 * then opens PsProductActivity for the picked state.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {
    final FantasyPsItemClickListener itemClickListener;

    StateItemClickListener(FantasyPsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // listPopupWindow must exist before this runs, because it is dismissed with no null check.
        itemClickListener.activity.listPopupWindow.dismiss();
        if (itemClickListener.activity.chooseMyPsDialog != null)
            itemClickListener.activity.chooseMyPsDialog.dismiss();
        if (itemClickListener.activity.choosePsStateDialog != null)
            itemClickListener.activity.choosePsStateDialog.dismiss();
        if (itemClickListener.activity.chooseMyPsOtherDialog != null)
            itemClickListener.activity.chooseMyPsOtherDialog.dismiss();
        Intent intent = new Intent(itemClickListener.activity, PsProductActivity.class);
        // States are numbered from 1, so row 0 sends currentState 1.
        intent.putExtra("currentState", position + 1);
        itemClickListener.activity.startActivity(intent);
    }
}
