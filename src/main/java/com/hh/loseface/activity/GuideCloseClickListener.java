/*
 * Hides the material-choosing guide image on the photo editor and stores false as the edit-guide
 * preference.
 */
package com.hh.loseface.activity;

import android.view.View;

import app.common.AppPrefs;

/**
 * 关闭提示点击事件
 */
class GuideCloseClickListener implements View.OnClickListener {
    final EditPhotoActivity activity;

    GuideCloseClickListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.iv_guide_choose_material.setVisibility(View.GONE);
        AppPrefs.setGuideEdit(false);
    }
}
