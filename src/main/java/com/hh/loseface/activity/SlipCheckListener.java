/*
 * Keeps SharePreviewActivity's imageMsgEntity.publishType in step with the public switch, so the
 * value sent at publish time matches the switch's state then.
 */
package com.hh.loseface.activity;

import android.widget.CompoundButton;

/**
 * 公开开关：打开为所有人可见（"2"），关闭为仅自己可见（"1"），发布时带给服务器。
 */
class SlipCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SharePreviewActivity activity;

    SlipCheckListener(SharePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.imageMsgEntity.publishType = isChecked ? "2" : "1";
    }
}
