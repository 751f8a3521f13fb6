/*
 * Merges user search pages into a SearchUserList. Under message 1094 the obj is a List of users,
 * which replaces or extends userLists; the adapter is then refreshed and hasInited set. Under 1094
 * and 1095 the handler signals completeHandler with 0 or 1. It depends on isRefresh and
 * isLoadMore, which SearchUserPullListener sets before each request.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

import java.util.List;

class SearchUserHandler extends Handler {
    final SearchUserList searchUserList;

    SearchUserHandler(SearchUserList searchUserList) {
        this.searchUserList = searchUserList;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1094:
                List result = (List) msg.obj;
                if (null != result && result.size() > 0) {
                    // On a refresh the page replaces the shown users; on a load-more it is
                    // appended.
                    if (searchUserList.isRefresh) {
                        searchUserList.userLists.clear();
                    }
                    searchUserList.userLists.addAll(result);
                    searchUserList.completeHandler.sendEmptyMessage(0);
                } else {
                    // A null or empty result during load-more toasts and sends 1 rather than 0; an
                    // empty first search sends 0 with its own toast.
                    if (searchUserList.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        searchUserList.completeHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showShort("还没相关作者哦");
                        searchUserList.completeHandler.sendEmptyMessage(0);
                    }
                }
                searchUserList.userAdapter.notifyDataSetChanged();
                searchUserList.hasInited = true;
                break;
            case 1095:
                searchUserList.completeHandler.sendEmptyMessage(0);
                // Undoes the increment that onPullUpToRefresh made first, so page 3 drops back to
                // 2 and the next pull-up requests 3 again.
                if (searchUserList.isLoadMore) {
                    searchUserList.currentPage--;
                }
                break;

            default:
                break;
        }
    }
}
