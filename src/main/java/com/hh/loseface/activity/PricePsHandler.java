package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

import java.util.List;

class PricePsHandler extends Handler {
    final PricePsActivity activity;

    PricePsHandler(PricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1185:
                List demandList = (List) msg.obj;
                // Same paging rules as the painter list. A refresh replaces the list (an empty
                // answer, as a filter with nothing in it, empties it), load-more appends, and an
                // empty load-more page sends 1 to end pull-up.
                if (activity.isRefresh) {
                    activity.pricepsList.clear();
                }
                if (demandList != null && demandList.size() > 0) {
                    activity.pricepsList.addAll(demandList);
                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    if (activity.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        activity.completeHandler.sendEmptyMessage(1);
                    } else {
                        activity.completeHandler.sendEmptyMessage(0);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 1186:
                activity.completeHandler.sendEmptyMessage(0);
                // Undoes the page increment made before the failed load-more request.
                if (activity.isLoadMore) {
                    activity.currentPage--;
                }
                break;
        }
    }
}
