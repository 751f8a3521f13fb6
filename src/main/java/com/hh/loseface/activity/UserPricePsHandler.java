/*
 * Applies the price-list replies (1185 for a page, 1186 for the other code) to
 * UserPricePsActivity, in step with UserPricePsPullListener and UserPricePsRefreshHandler. A page
 * replaces or extends pricepsList according to isRefresh, then signals completeHandler.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import util.ToastUtil;

class UserPricePsHandler extends Handler {
    final UserPricePsActivity activity;

    UserPricePsHandler(UserPricePsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1185:
                List data = (List) msg.obj;
                // A refresh replaces the list (an empty answer empties it); a load-more appends
                // to it.
                if (activity.isRefresh) {
                    activity.pricepsList.clear();
                }
                if (data != null && data.size() > 0) {
                    activity.pricepsList.addAll(data);
                    activity.completeHandler.sendEmptyMessage(0);
                } else {
                    // Only an empty load-more sends 1, which makes the list pull-down only. An
                    // empty refresh just ends the pull with 0 and shows no toast.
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
                // Undoing the increment from onPullUpToRefresh lets the next pull-up repeat the
                // same page. A refresh is already at page 1 and is left alone.
                if (activity.isLoadMore) {
                    activity.currentPage--;
                }
                break;
        }
    }
}
