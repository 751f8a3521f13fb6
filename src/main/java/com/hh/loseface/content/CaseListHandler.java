/*
 * Receives case list results on the main thread, appends each non-empty batch to the case list
 * view's list, refreshes its adapter and marks the view as initialised.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class CaseListHandler extends Handler {

    final CaseListView caseListView;

    CaseListHandler(CaseListView caseListView) {
        this.caseListView = caseListView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1102://案例列表数据
                List xshowCaseList = (List) msg.obj;
                // A null or empty batch adds nothing, but the adapter is still refreshed and
                // hasInited is still set.
                if (xshowCaseList != null && xshowCaseList.size() > 0) {
                    caseListView.caseList.addAll(xshowCaseList);
                }
                caseListView.caseAdapter.notifyDataSetChanged();
                caseListView.hasInited = true;
                break;
            default:
                break;
        }
    }
}
