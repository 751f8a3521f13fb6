/*
 * Fills the image preview pager when product list data arrives (1117) or reports a load failure
 * (1118); both cases close the progress dialog first. The URL list puts the main entity's image
 * first and then each listed product's image, so page 0 is the main entity and page n is list item
 * n−1, matching PsImagePreviewPageChangeListener.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.adapter.PsImagePreviewAdapter;

import entity.PsProductListEntity;
import util.ToastUtil;

/**
 * 作用：商品展示
 */
class PsImagePreviewHandler extends Handler {
    final PsImagePreviewActivity activity;

    PsImagePreviewHandler(PsImagePreviewActivity psImagePreviewActivity) {
        activity = psImagePreviewActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1117:
                activity.progressDialog.dismiss();
                PsProductListEntity psProductListEntity = (PsProductListEntity)msg.obj;
                activity.psProductList = psProductListEntity.list;
                activity.psSrcEntity = psProductListEntity.topObj;
                // Appended rather than replaced, so urlList must be empty before this message for
                // page positions to line up.
                activity.urlList.add(activity.psSrcEntity.url);
                for(int i=0;i< activity.psProductList.size();i++) {
                    activity.urlList.add(activity.psProductList.get(i).url);
                }
                //准备adapter
                PsImagePreviewAdapter adapter = new PsImagePreviewAdapter(activity, activity.urlList);
                activity.pager.setAdapter(adapter);
                //设置主商品信息
                activity.initDetail(activity.psSrcEntity);
                //设置页数
                activity.tv_num.setText("0/"+activity.totlePage);
                // The count includes the main image; for example, a main entity plus 3 products
                // gives 4 pages.
                activity.pager.setCount(activity.urlList.size());
                break;
            case 1118:
                activity.progressDialog.dismiss();
                ToastUtil.showShort("数据加载失败");
                break;
        }
    }
}
