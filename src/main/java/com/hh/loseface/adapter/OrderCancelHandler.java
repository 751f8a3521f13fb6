package com.hh.loseface.adapter;

import android.os.Handler;
import android.os.Message;

import util.ToastUtil;

/**
 * 取消订单（待付款 → 已取消）或删除已取消的订单（1199/1200）
 */
class OrderCancelHandler extends Handler {
	final OrderListAdapter adapter;

	OrderCancelHandler(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1199:
			if ("3".equals(adapter.cancelOrder.status)) {
				adapter.orderList.remove(adapter.cancelOrder);
				ToastUtil.showShort("订单已删除");
				// The later pages moved up by one: page 1 again, as on return to the screen.
				adapter.activity.reload();
			} else {
				adapter.cancelOrder.status = "3";
				ToastUtil.showShort("订单已取消");
			}
			adapter.notifyDataSetChanged();
			break;
		case 1200:
			ToastUtil.showShortError("操作失败", msg);
			break;
		}
	}
}
