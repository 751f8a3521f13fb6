package com.hh.loseface.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * 圈子搜索框：按下回车（软键盘的搜索键）开始搜索。
 */
class CircleSearchKeyListener implements View.OnKeyListener {
    final CircleListActivity activity;

    CircleSearchKeyListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both halves of the enter key are consumed, so no line break goes into the box.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                activity.closeKeyboard(activity.edit_search);
                activity.search();
            }
            return true;
        }
        return false;
    }
}
