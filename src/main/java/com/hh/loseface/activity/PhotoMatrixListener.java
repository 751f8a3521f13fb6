/*
 * Passes drag events from the photo's matrix image view to the editor. A drag start leaves edit
 * mode, and a delete removes the item with that type and path from the editor's list.
 */
package com.hh.loseface.activity;

import com.hh.loseface.view.touchLayout.MatrixImageView;

class PhotoMatrixListener implements MatrixImageView.DragListener {
    final EditPhotoActivity activity;

    PhotoMatrixListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void touchStart() {
        //移动时的一些操作
        activity.clearEditModel(false);
    }

    @Override
    public void delete(int type, String path) {
        activity.removeFromList(type, path);

    }
}
