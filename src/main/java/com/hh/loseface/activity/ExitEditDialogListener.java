/*
 * Handles the photo editor's exit-confirm dialog. The first button only closes the dialog; the
 * second closes it and finishes the activity.
 */
package com.hh.loseface.activity;

import listener.ButtonClickListener;
import com.hh.loseface.widget.ExitConfirmDialog;

class ExitEditDialogListener implements ButtonClickListener {
    final EditPhotoActivity activity;
    private final ExitConfirmDialog exitEditDialog;

    ExitEditDialogListener(EditPhotoActivity activity, ExitConfirmDialog exitEditDialog) {
        this.activity = activity;
        this.exitEditDialog = exitEditDialog;
    }

    @Override
    public void firstBtnClicked() {
        exitEditDialog.dismiss();
    }

    @Override
    public void secondBtnClicked() {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        exitEditDialog.dismiss();
        activity.finish();
    }
}
