/*
 * Merges pages of users sent as a List under message 1092 into a UserListView's userList,
 * replacing them on refresh and appending on load-more. A null or empty page hides the load-more
 * footer and clears canLoadMore. Every 1092 refreshes the adapter and sets hasInited, while 1093
 * only rolls back currentPage during a load-more.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import app.common.AppConstants;
import util.ToastUtil;

import java.util.List;

class UserListHandler extends Handler {
    final UserListView userListView;

    UserListHandler(UserListView userListView) {
        this.userListView = userListView;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1092:
                List result = (List) msg.obj;
                if (null != result && result.size() > 0) {
                    if (userListView.isRefresh) {
                        userListView.userList.clear();
                    }
                    userListView.userList.addAll(result);
                    // A page of under 18 users is the last one and hides the footer.
                    if (result.size() < 18) {
                        userListView.showFootLoadMore(false);
                    }
                } else {
                    if (userListView.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                    } else if (userListView.listType == AppConstants.UserListType.AttentionList) {
                        ToastUtil.showShort("还没有任何关注");
                    }
                    userListView.showFootLoadMore(false);
                    // A short but non-empty page only hides the footer, while an empty page also
                    // clears canLoadMore.
                    userListView.canLoadMore = false;
                }
                userListView.userAdapter.notifyDataSetChanged();
                userListView.hasInited = true;
                break;
            case 1093:
                if (userListView.isLoadMore) {
                    // Moves back the page that load-more had advanced, for example from 3 to 2.
                    userListView.currentPage--;
                }
                break;
        }
    }
}
