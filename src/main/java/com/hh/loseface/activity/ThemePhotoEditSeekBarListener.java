/*
 * Drives the editor's single slider. Moving it only sets sigma, brightness and contrast; releasing
 * it reprocesses tmpBitmap into themeBitmap and shows the result.
 */
package com.hh.loseface.activity;

import android.widget.SeekBar;

class ThemePhotoEditSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ThemePhotoEditActivityOld activity;

    ThemePhotoEditSeekBarListener(ThemePhotoEditActivityOld activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Processing waits for release, so it runs once per drag rather than on every step.
        activity.imageProcessUtil.progressBitmap(activity.tmpBitmap, activity.themeBitmap, activity.nSigma, activity.nBrightness, activity.nContrast);
        activity.touchImageView.setImageBitmap(activity.themeBitmap);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // All three values are progress times 0.02, so 50 gives 1.0 and 100 gives 2.0.
        activity.nSigma = (float) (progress * 0.02);
        activity.nBrightness = activity.nSigma;
        activity.nContrast = activity.nSigma;
    }
}
