/*
 * Applies tab and banner results for the showcase pager. The tab result replaces the tab list,
 * stores it and builds the pages, then requests banner data for the first tab. The bottom words
 * from that banner data are handled by the 1183 case below.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import entity.BannerEntity;
import entity.BannerIndexEntity;
import entity.XShowTabEntity;
import app.common.DataStore;
import request.RequestManager;

import java.util.List;

class XShowListViewPagerHandler extends Handler {


    final XShowListViewPager xShowListViewPager;

    XShowListViewPagerHandler(XShowListViewPager xShowListViewPager) {
        this.xShowListViewPager = xShowListViewPager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1167:
                xShowListViewPager.hasInited = true;
                //对 页码进行 初始化  ViewPage
                List<XShowTabEntity> xshowTablist = (List<XShowTabEntity>) msg.obj;
                // Clearing and then calling addAll keeps the same list object while replacing its
                // contents.
                xShowListViewPager.xShowTabList.clear();
                xShowListViewPager.xShowTabList.addAll(xshowTablist);
                xShowListViewPager.adapter.notifyDataSetChanged();
                DataStore.updateXShowTabList(xShowListViewPager.xShowTabList);
                xShowListViewPager.initViewpager(xShowListViewPager.xShowTabList);//初始化 固定的几个页面
                //请求第一个tab的banner数据
                if (xShowListViewPager.xShowTabList != null && xShowListViewPager.xShowTabList.size() > 0) {
                    RequestManager.requestBannerIndex(xShowListViewPager.handler, "show", String.valueOf(xShowListViewPager.xShowTabList.get(0).type));
                }
                break;
            case 1168:
                // Only marks the pager as initialised and leaves the tab list as it was.
                xShowListViewPager.hasInited = true;
                break;
            case 1183:
                BannerIndexEntity indexEntity = (BannerIndexEntity) msg.obj;
                List<BannerEntity> bottomWords = indexEntity.getBottomWord();
                if (bottomWords != null && bottomWords.size() > 0) {
                    xShowListViewPager.singlelineBottomView.initData(bottomWords);
                }
                break;
        }
    }
}
