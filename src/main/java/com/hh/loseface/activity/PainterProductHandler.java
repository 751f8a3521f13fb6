/*
 * Applies answers to the painter works list to the shared state of PainterProductActivity. That
 * state is productList, the isRefresh and isLoadMore flags that PainterPullRefreshListener sets
 * before each request, and currentPage. After each answer it signals activity.completeHandler; 1
 * is sent only when a load-more page comes back empty, and 0 otherwise.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

import java.util.List;

class PainterProductHandler extends Handler {
    final PainterProductActivity activity;

    PainterProductHandler(PainterProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1057:
                List drawList = (List) msg.obj;
                if (drawList != null && drawList.size() > 0) {
                    // A refresh clears productList only when the answer has items, so an empty
                    // refresh keeps the rows already shown.
                    if (activity.isRefresh) {
                        activity.productList.clear();
                    }
                    activity.productList.addAll(drawList);
                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    // An empty load-more page means there is nothing further, so 1 is sent. An
                    // empty first load only shows a toast that the painter has no works yet.
                    if (activity.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        activity.completeHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showShort("大画家还没有作品哦");
                        activity.completeHandler.sendEmptyMessage(0);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 1058:
                activity.completeHandler.sendEmptyMessage(0);
                // currentPage was raised before the request in onPullUpToRefresh. Stepping it back
                // makes the next pull-up ask for the same page again: page 3 is asked, 1058
                // arrives, the page drops to 2, and the next pull asks for 3 again.
                if (activity.isLoadMore) {
                    activity.currentPage--;
                }
                break;
        }
    }
}
