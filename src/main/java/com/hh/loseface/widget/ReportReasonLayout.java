/*
 * An action layout offering five fixed report reasons. getActionString returns the same array the
 * layout was built from, so an index maps back to its label.
 */
package com.hh.loseface.widget;

import android.content.Context;

import com.hh.loseface.base.BaseActionLayout;

public class ReportReasonLayout extends BaseActionLayout {
    String[] actionString = {"色情", "广告", "政治", "抄袭", "其他"};
    public ReportReasonLayout(Context context) {
        super(context);
        initActionLayout(actionString);
    }

    public String[] getActionString(){
        return actionString;
    }
}
