/*
 * Applies requestPsPeriodsDetail replies for FantasyPsAdapter: message 1161 stores the fetched
 * page list and a start position under its journal sequence, then redraws the rows; message 1162
 * only closes the progress dialog.
 */
package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;

import entity.FantasyPsEntity;

import java.util.List;

class FantasyPsHandler extends Handler {
    final FantasyPsAdapter outer;

    FantasyPsHandler(FantasyPsAdapter fantasyPsAdapter) {
        outer = fantasyPsAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1161:
                // The payload is the period's fetched pages; the raw message object needs the
                // unchecked cast.
                List<FantasyPsEntity> pages = (List<FantasyPsEntity>) msg.obj;
                // An empty or null list changes no state, but the rows are still redrawn and the
                // dialog closed.
                if (pages != null && pages.size() > 0) {
                    // The first page's journal sequence is the key for the whole list.
                    outer.fantasyStateMap.put(pages.get(0).getJournalSeq(), pages);
                    // The pager opens on the second page when there is one: three pages start at
                    // 1, a single page at 0.
                    if (pages.size() > 1) {
                        outer.currentPages.put(pages.get(0).getJournalSeq(), 1);
                    } else {
                        outer.currentPages.put(pages.get(0).getJournalSeq(), 0);
                    }
                }
                outer.notifyDataSetChanged();
                if (outer.progressDialog != null) {
                    outer.progressDialog.dismiss();
                }
                break;
            case 1162:
                if (outer.progressDialog != null) {
                    outer.progressDialog.dismiss();
                }
                break;
        }
    }
}
