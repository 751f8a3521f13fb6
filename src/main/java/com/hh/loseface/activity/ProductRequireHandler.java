/*
 * Handles results from the product-requirement screen by message code. 1111 delivers a list of
 * content types, 1113 opens ProductRequireDialog after a successful submit, and 1114 shows an
 * error toast built from the message.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.widget.ProductRequireDialog;

import java.util.List;

import entity.ProductType;
import util.ToastUtil;

/**
 * 作用：处理消息
 */
class ProductRequireHandler extends Handler {
    final ProductRequireActivity activity;

    ProductRequireHandler(ProductRequireActivity productRequireActivity) {
        activity = productRequireActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1111:
                List<ProductType> typeList = (List<ProductType>)msg.obj;
                //刷新咨询列表
                activity.contentTypeList.clear();
                activity.contentTypeList.addAll(typeList);
                activity.contentTypeAdapter.notifyDataSetChanged();

                //更新缓存Map
                if(typeList!=null&& typeList.size()>0) {
                    activity.contentTypeMap.put(typeList.get(0).parentId, typeList);
                }
                break;
            case 1113://发布商品需求成功
                new ProductRequireDialog(activity);
                break;
            case 1114://发布商品需求失败
                ToastUtil.showShortError("提交需求失败",msg);
                break;
        }
    }
}
