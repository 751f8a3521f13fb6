/*
 * Merges paged list replies into fantasyPsList and tells completeHandler to end the
 * pull-to-refresh. FantasyPsRefreshListener sets isRefresh, isLoadMore and currentPage before each
 * request. Those values decide whether a reply replaces the list, appends to it or rolls back the
 * page number.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;
import entity.FantasyPsEntity;

import java.util.List;

class FantasyPsHandler extends Handler {
    final FantasyPsActivity activity;

    FantasyPsHandler(FantasyPsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1159:
                List<FantasyPsEntity> activityList = (List<FantasyPsEntity>) msg.obj;
                if (activityList != null && activityList.size() > 0) {
                    // A pull-down refresh replaces the list, while a load-more appends to it.
                    if (activity.isRefresh) {
                        activity.fantasyPsList.clear();
                    }
                    activity.fantasyPsList.addAll(activityList);
                    // totalPages comes from the first item's journal sequence, and
                    // FantasyPsItemClickListener passes it to PsStateDialog.
                    activity.totalPages = activity.fantasyPsList.get(0).getJournalSeq();
                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    if (activity.isLoadMore) {
                        ToastUtil.showShort("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86~");
                        // What 1 makes FantasyPsRefreshHandler switch the list to pull-from-start
                        // only, so no further load-more can start after an empty page.
                        activity.completeHandler.sendEmptyMessage(1);
                    } else {
                        activity.completeHandler.sendEmptyMessage(0);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 1160:
                activity.completeHandler.sendEmptyMessage(0);
                if (activity.isLoadMore) {
                    // A failed load-more undoes the increment made before the request, so the next
                    // pull-up asks for the same page again. For example, if page 3 fails,
                    // currentPage goes back to 2.
                    activity.currentPage -= 1;
                }
                break;
            default:
                break;
        }
    }
}
