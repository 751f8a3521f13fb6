/*
 * Ends the list's refresh gesture when the data handler asks. Message 1 is sent when a load-more
 * finds no data, and it also limits the list to pull-down only. A later pull-down refresh restores
 * both directions.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;

class XShowImageListCompleteHandler extends Handler {


    final XShowImageList xShowImageList;

    XShowImageListCompleteHandler(XShowImageList xShowImageList) {
        this.xShowImageList = xShowImageList;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            xShowImageList.onRefreshComplete();
            xShowImageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            xShowImageList.onRefreshComplete();
        }
    }
}
