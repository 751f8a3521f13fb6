/*
 * Handles a pick in the dialog of the user's own items. It closes the popup and every open chooser
 * dialog, then opens PsProductActivity with the picked item's id as joinId.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import entity.PsSrcEntity;

class MyPsItemClickListener implements AdapterView.OnItemClickListener {
    final FantasyPsItemClickListener itemClickListener;

    MyPsItemClickListener(FantasyPsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
        // listPopupWindow is dismissed with no null check, so it must exist before this dialog can
        // be used.
        itemClickListener.activity.listPopupWindow.dismiss();
        if (itemClickListener.activity.chooseMyPsDialog != null)
            itemClickListener.activity.chooseMyPsDialog.dismiss();
        if (itemClickListener.activity.choosePsStateDialog != null)
            itemClickListener.activity.choosePsStateDialog.dismiss();
        if (itemClickListener.activity.chooseMyPsOtherDialog != null)
            itemClickListener.activity.chooseMyPsOtherDialog.dismiss();
        // The position indexes the dialog's current source list, so that list must still hold the
        // rows that were shown when the item was tapped.
        PsSrcEntity entity = itemClickListener.activity.chooseMyPsDialog.getPsSrcList().get(position);
        Intent intent = new Intent(itemClickListener.activity, PsProductActivity.class);
        intent.putExtra("joinId", entity.id);
        itemClickListener.activity.startActivity(intent);
    }
}
