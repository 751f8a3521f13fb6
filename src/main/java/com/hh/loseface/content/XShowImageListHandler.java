/*
 * Applies paged showcase list results and banner data to XShowImageList. The isRefresh and
 * isLoadMore flags set by the refresh listener decide whether new data replaces or extends the
 * list. Completion is posted to the list's completeHandler as message 0, or as message 1 when
 * load-more finds nothing.
 */
package com.hh.loseface.content;

import android.os.Handler;
import android.os.Message;

import entity.BannerEntity;
import entity.BannerIndexEntity;
import app.common.BannerManager;
import util.ToastUtil;

import java.util.List;

class XShowImageListHandler extends Handler {

    final XShowImageList xShowImageList;

    XShowImageListHandler(XShowImageList xShowImageList) {
        this.xShowImageList = xShowImageList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1047:
                List xshowList = (List) msg.obj;
                if (xshowList != null && xshowList.size() > 0) {//断定 请求到数据
                    // A refresh clears the old entries only after new data has arrived, so an
                    // empty refresh keeps the current list.
                    if (xShowImageList.isRefresh){//清空  数据
                        xShowImageList.xShowListEntities.clear();
                    }
                    xShowImageList.xShowListEntities.addAll(xShowImageList.parseXshowList(xshowList, 3));
                    xShowImageList.completeHandler.sendEmptyMessage(0);
                } else {//没有请求到数据
                    if (xShowImageList.isLoadMore) {//上拉加载
                        ToastUtil.showShort("\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86~");
                        // Message 1 also switches the list to pull-down only, so no further
                        // load-more can start.
                        xShowImageList.completeHandler.sendEmptyMessage(1);
                    } else {//第一次 没有数据 或者下拉刷新
                        ToastUtil.showShort("\u5927\u5385\u8fd8\u6ca1\u6709\u4f5c\u54c1\u54e6");
                        xShowImageList.completeHandler.sendEmptyMessage(0);
                    }
                }
                // The adapter is refreshed and hasInited set whether or not data arrived.
                xShowImageList.xShowAdapter.notifyDataSetChanged();
                xShowImageList.hasInited = true;
                break;
            case 1048://请求错误
                xShowImageList.completeHandler.sendEmptyMessage(0);
                if (xShowImageList.isLoadMore) {
                    // A failed load-more undoes the page increment made by the refresh listener,
                    // so the next pull-up asks for the same page again.
                    xShowImageList.currentPage--;
                }
                break;
            case 1183://banner数据
                // hasAddBanner ensures the banner header is added only once. If the top banner
                // list is empty the flag stays false, so a later result can still add it.
                if (!xShowImageList.hasAddBanner) {
                    BannerIndexEntity bannerIndexEntity = (BannerIndexEntity) msg.obj;
                    List<BannerEntity> topBanners = bannerIndexEntity.getTopBanner();
                    if (topBanners != null && topBanners.size() > 0) {
                        BannerPagerView bannerPagerView = new BannerPagerView(xShowImageList.mContext, BannerManager.BannerSize.smallSize);
                        bannerPagerView.initData(topBanners);
                        xShowImageList.getRefreshableView().addHeaderView(bannerPagerView);
                        xShowImageList.hasAddBanner = true;
                    }
                }
                break;
        }
    }
}
