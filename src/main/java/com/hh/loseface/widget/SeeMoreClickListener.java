/*
 * Forwards the detail button tap to the dialog's listener as firstBtnClicked, so that listener
 * must already be set.
 */
package com.hh.loseface.widget;

import android.view.View;

class SeeMoreClickListener implements View.OnClickListener {
    final SeeMoreDialog dialog;

    SeeMoreClickListener(SeeMoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.checkedListener.firstBtnClicked();
    }
}
