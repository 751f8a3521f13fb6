/*
 * Merges search-result pages into a SearchImageList. Under message 1057 the obj is a List of
 * products, which replaces or extends productList; the adapter is then refreshed and hasInited
 * set. Under 1057 and 1058 the handler signals completeHandler with 0 or 1. It depends on
 * isRefresh and isLoadMore, which SearchImagePullListener sets before each request.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

import java.util.List;

class SearchImageHandler extends Handler {
    final SearchImageList searchImageList;

    SearchImageHandler(SearchImageList searchImageList) {
        this.searchImageList = searchImageList;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1057:
                List result = (List) msg.obj;
                if (null != result && result.size() > 0) {
                    // On a refresh the page replaces what is shown; on a load-more it is appended
                    // after the existing items.
                    if (searchImageList.isRefresh) {
                        searchImageList.productList.clear();
                    }
                    searchImageList.productList.addAll(result);
                    searchImageList.completeHandler.sendEmptyMessage(0);
                } else {
                    // A null or empty result during load-more shows a toast and sends 1 rather
                    // than 0; an empty first load or refresh shows a different toast and sends 0.
                    if (searchImageList.isLoadMore) {
                        ToastUtil.showShort("没有更多数据了~");
                        searchImageList.completeHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showShort("还没有作品哦");
                        searchImageList.completeHandler.sendEmptyMessage(0);
                    }
                }
                searchImageList.productAdapter.notifyDataSetChanged();
                searchImageList.hasInited = true;
                break;
            case 1058:
                searchImageList.completeHandler.sendEmptyMessage(0);
                // Undoes the increment that onPullUpToRefresh made before requesting, so the next
                // pull-up asks for the same page again: page 3 drops back to 2 and the next pull
                // requests 3.
                if (searchImageList.isLoadMore) {
                    searchImageList.currentPage--;
                }
                break;

            default:
                break;
        }
    }
}
