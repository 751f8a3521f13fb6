/*
 * Acts on order-screen results by message code. Payment order info (1197) is handed to AliPayUtil
 * or WxPayUtil according to the activity's payType. A failure (1198) closes the progress dialog
 * and shows a toast, 1195 stores a BalanceInfo in the activity, and order details (1211) fill the
 * price and order views and enable the order button.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import entity.BalanceInfo;
import entity.OrderEntity;
import entity.PayOrderEntity;
import app.common.AliPayUtil;
import app.common.WxPayUtil;
import event.CircleEventPoster;
import util.StringUtil;
import util.ToastUtil;

/**
 * 作用：处理order 消息
 */
class ProductOrderHandler extends Handler {
    final ProductOrderActivity activity;

    ProductOrderHandler(ProductOrderActivity productOrderActivity) {
        activity = productOrderActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1197://获取到订单后进行支付
                // payType 2 or 4 pays through AliPayUtil, and 1 or 5 through WxPayUtil; 3 was paid
                // from the wallet by the server.
                if (activity.payType == 2||activity.payType ==4) {
                    PayOrderEntity payOrderEntity = (PayOrderEntity)msg.obj;
                    AliPayUtil.getInstance().requestOrder(activity, payOrderEntity);
                } else if (activity.payType == 1 || activity.payType == 5) {
                    PayOrderEntity payOrderEntity = (PayOrderEntity)msg.obj;
                    WxPayUtil.getInstance().requestOrder(activity, payOrderEntity);
                } else if (activity.payType == 3) {
                    // No client payment call happens here; a successful order state with 0 is
                    // posted as an event instead.
                    CircleEventPoster.postOrderState(true, 0);
                }
                break;
            case 1198://获取支付信息失败
                // Guarded because progressDialog may be null when this message arrives.
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                }
                ToastUtil.showShort("获取支付信息失败");
                break;
            case 1195:
                activity.balanceInfo = (BalanceInfo) msg.obj;
                break;
            case 1211://获取到商品详情后显示
                // Attached only once order details arrive, so a tap reaches the activity only
                // after orderEntity is stored below.
                activity.btn_order.setOnClickListener(activity);
                OrderEntity orderEntity = (OrderEntity)msg.obj;
                activity.orderEntity = orderEntity;
                activity.tv_price_show.setText("￥"+StringUtil.getPrice(orderEntity.amount));
                //更新商品信息
                activity.orderViewHolder.initData(orderEntity);
                break;
        }
    }
}
