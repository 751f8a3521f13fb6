/*
 * A two-button reminder about low rewards, with its title, message and both button labels fixed in
 * the constructor.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.TwoButtonDialog;

public class RewardDialog extends TwoButtonDialog {
    public RewardDialog(Context context) {
        super(context);
        init("提醒", "亲，0元悬赏很难吸引高手参与，建议悬赏1元以上以犒赏P图师劳动成果！",
                "确定悬赏", "朕要加赏");
    }
}
