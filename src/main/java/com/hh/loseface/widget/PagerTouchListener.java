package com.hh.loseface.widget;

import android.view.MotionEvent;
import android.view.View;

import com.hh.loseface.AppConfig;

import gesture.GestureListener;

/**
 * Turns a long horizontal swipe on the edge pages into a gesture callback. It returns false so the
 * view still handles the touch itself.
 */
class PagerTouchListener implements View.OnTouchListener {
    final PagerPointer pointer;
    private final GestureListener gestureLrListener;

    PagerTouchListener(PagerPointer pagerPointer, GestureListener gestureListener) {
        pointer = pagerPointer;
        gestureLrListener = gestureListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A touch that the pager gets from its start (a tap that stops a sliding page)
                // starts where it went down, so a tap without a move is no swipe.
                pointer.lastX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:

                // A lastX below 1 means no start has been recorded yet (a page's grid took the
                // down), so the first move of each touch stores it.
                if (pointer.lastX < 1) {
                    pointer.lastX = event.getRawX();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The threshold is one sixth of screen width, i.e. 180 px on a 1080 screen. Right
                // swipes fire only on the first page, and left swipes only on the last.
                if (event.getRawX() - pointer.lastX > AppConfig.mScreenWidth / 6) {
                    if (pointer.isFirstPager) {
                        if (gestureLrListener != null) {
                            gestureLrListener.gestureRight();
                        }
                    }
                } else if (event.getRawX() - pointer.lastX < -AppConfig.mScreenWidth / 6) {
                    if (pointer.isLastPager) {
                        if (gestureLrListener != null) {
                            gestureLrListener.gestureLeft();
                        }
                    }
                }

                // Reset here so the next touch records its own start point.
                pointer.lastX = 0;
                break;
            default:
                break;
        }
        return false;
    }
}
