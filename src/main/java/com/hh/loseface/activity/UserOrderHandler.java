/*
 * Applies order-list replies to the order screen. A page of orders (1127) fills orderList and
 * tells completeHandler how to end the pull; code 1128 ends the pull and undoes the page step of a
 * load-more. It works with UserOrderPullListener, which sets isRefresh, isLoadMore and
 * currentPage, and with UserOrderRefreshHandler, which reads the 0 or 1 sent here.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import util.ToastUtil;

class UserOrderHandler extends Handler {
    final UserOrderActivity activity;

    UserOrderHandler(UserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1127:
                List tempList = (List) msg.obj;
                // A refresh replaces the list (an empty answer empties it); a load-more appends
                // to it.
                if (activity.isRefresh) {
                    activity.orderList.clear();
                }
                if (tempList != null && tempList.size() > 0) {
                    activity.orderList.addAll(tempList);

                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    // Only an empty load-more sends 1, which makes UserOrderRefreshHandler turn
                    // pull-up off. An empty refresh shows its own toast and sends 0.
                    if (activity.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        activity.completeHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showShort("您还没有任何订单");
                        activity.completeHandler.sendEmptyMessage(0);
                    }
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 1128:
                activity.completeHandler.sendEmptyMessage(0);
                if (activity.isLoadMore) {
                    // Stepping back the page that onPullUpToRefresh advanced lets the next pull-up
                    // ask for the same page again; a failed page 3, for example, leaves
                    // currentPage at 2.
                    activity.currentPage--;
                }
                break;
        }
    }
}
