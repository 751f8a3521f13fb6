/*
 * When a product type is tapped, shows its content types. They come from contentTypeMap if cached
 * under the type's id; otherwise they are requested, and ProductRequireHandler then fills the list
 * and caches it.
 */
package com.hh.loseface.activity;

import android.view.View;

import listener.ItemClickCallback;
import request.RequestManager;

/**
 * 作用：产品类型点击
 */
class ProductTypeClickListener implements ItemClickCallback {
    final ProductRequireActivity activity;

    ProductTypeClickListener(ProductRequireActivity productRequireActivity) {
        activity = productRequireActivity;
    }

    @Override
    public void onItemClick(View view, int position) {
        //刷新咨询列表
        if(activity.contentTypeMap.get(activity.typeList.get(position).id)!=null) {
            activity.contentTypeList.clear();
            //从map中取出
            activity.contentTypeList.addAll(activity.contentTypeMap.get(activity.typeList.get(position).id));
            activity.contentTypeAdapter.notifyDataSetChanged();
        } else {
            //获取
            RequestManager.requestProductType(activity.handler,String.valueOf(activity.typeList.get(position).id));
        }

    }
}
