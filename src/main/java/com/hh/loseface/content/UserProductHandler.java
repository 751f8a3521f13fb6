/*
 * Loads pages of a user's products into a UserProductView. Message 1057 carries a List that
 * replaces productLists on refresh or extends it on load-more. Message 1058 only rolls back
 * currentProductPage during a load-more.
 */
package com.hh.loseface.content;

import android.os.Handler;

import util.ToastUtil;

import java.util.List;

class UserProductHandler extends Handler {
    final UserProductView userProductView;

    UserProductHandler(UserProductView userProductView) {
        this.userProductView = userProductView;
    }

    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1057:
                List result = (List) msg.obj;
                userProductView.hasInited = true;
                // The list is cleared on refresh before the result is checked, so a refresh that
                // returns nothing leaves productLists empty.
                if (userProductView.isRefresh) {
                    userProductView.productLists.clear();
                }
                if (null != result && result.size() > 0) {
                    userProductView.productLists.addAll(result);
                    userProductView.productAdapter.notifyDataSetChanged();
                    // A page of under 18 items is taken as the last page and hides the footer.
                    if (result.size() < 18) {
                        userProductView.showFootLoadMore(false);
                    }
                } else {
                    if (userProductView.isLoadMore) {
                        // An empty load-more page undoes the page advance, for example from 4 back
                        // to 3, and clears canLoadMore so that paging stops.
                        --userProductView.currentProductPage;
                        userProductView.canLoadMore = false;
                        ToastUtil.showShort("没有更多作品了");
                    }
                    userProductView.showFootLoadMore(false);
                }
                break;
            case 1058:
                // Steps currentProductPage back by one only during a load-more.
                if (userProductView.isLoadMore) {
                    --userProductView.currentProductPage;
                }
                break;
        }
    }
}
