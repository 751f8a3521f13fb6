/*
 * Applies server replies on the discover screen on the main thread. A successful follow (1098)
 * stores the returned user info and refreshes the first pager page. A failed follow (1099) shows
 * an error toast. A label search result (1100) fills the search list through searchAdapter.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;
import entity.SearchEntity;
import entity.UserOtherInfoEntity;
import com.hh.loseface.content.LabelShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现activity的handler
 */
class DiscoverHandler extends Handler {
    final DiscoverActivity activity;

    DiscoverHandler(DiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1098:
                activity.userOtherInfoEntity = (UserOtherInfoEntity) msg.obj;
                ToastUtil.showShort("\u4f60\u5df2\u6210\u529f\u5173\u6ce8\u8be5\u6807\u7b7e");
                // Page 0 of messageListViews is cast to LabelShowView, so that page must be the
                // label view for the refresh to reach it.
                if(activity.messageListViews.get(0) != null){
                    ((LabelShowView) activity.messageListViews.get(0)).refreshData(activity.userOtherInfoEntity);
                }
                break;
            case 1099:
                ToastUtil.showShortError("\u5173\u6ce8\u5931\u8d25", msg);
                break;
            case 1100:
                // LabelSearchAdapter reads laberSearchEntities directly, so this assignment is
                // what the list shows once the adapter is set.
                activity.laberSearchEntities = (List<SearchEntity>) msg.obj;
                if (activity.laberSearchEntities != null && activity.laberSearchEntities.size() > 0) {
                    activity.label_listview.setAdapter(activity.searchAdapter);
                } else {
                    ToastUtil.showShort("\u8be5\u6807\u7b7e\u6682\u65e0\u5185\u5bb9");
                    // An empty or null result becomes an empty list before the adapter is set, so
                    // getCount sees size 0 and rows from an earlier search disappear.
                    activity.laberSearchEntities = new ArrayList<SearchEntity>();
                    activity.label_listview.setAdapter(activity.searchAdapter);
                }
                break;

            default:
                break;
        }
    }
}
