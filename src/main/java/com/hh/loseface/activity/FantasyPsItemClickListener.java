/*
 * Handles taps on three menu rows of the fantasy PS screen, each opening its own dialog: a state
 * chooser, a chooser of the user's own items, or another item chooser. Each dialog is created
 * once, kept on the activity and reused. Its item listener is a new object holding this listener,
 * and the result handlers go through it to reach the activity and dismiss the dialogs.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.AdapterView;

import com.hh.loseface.widget.MyPsChooseDialog;
import com.hh.loseface.widget.MyPsOtherDialog;
import com.hh.loseface.widget.PsStateDialog;

class FantasyPsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * MyPsItemClickListener, StateItemClickListener and PsItemClickListener reach the activity
     * through this field.
     */
    final FantasyPsActivity activity;

    FantasyPsItemClickListener(FantasyPsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int pos, long id) {
        switch (pos) {
            case 0:
                if (activity.choosePsStateDialog == null) {
                    // The state dialog receives totalPages only when it is first created.
                    activity.choosePsStateDialog = new PsStateDialog(activity, activity.totalPages);
                }
                activity.choosePsStateDialog.show();
                // A new item listener is set on every open, after show.
                activity.choosePsStateDialog.setOnItemClicklistener(new StateItemClickListener(this));
                break;
            case 1:
                if (activity.chooseMyPsDialog == null) {
                    activity.chooseMyPsDialog = new MyPsChooseDialog(activity);
                }
                activity.chooseMyPsDialog.show();
                activity.chooseMyPsDialog.setOnItemClicklistener(new MyPsItemClickListener(this));
                // refreshUI runs on every open, after show and after the listener is set. The
                // state dialog gets no such call.
                activity.chooseMyPsDialog.refreshUI();
                break;
            case 2:
                if (activity.chooseMyPsOtherDialog == null) {
                    activity.chooseMyPsOtherDialog = new MyPsOtherDialog(activity);
                }
                activity.chooseMyPsOtherDialog.show();
                activity.chooseMyPsOtherDialog.setOnItemClicklistener(new PsItemClickListener(this));
                activity.chooseMyPsOtherDialog.refreshUI();
                break;
            default:
                break;
        }
    }
}
