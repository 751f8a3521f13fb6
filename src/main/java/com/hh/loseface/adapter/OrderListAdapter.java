/*
 * Lists the user's orders with a pay button and a cancel button per row, both handled by this
 * adapter's onClick. A cancel click stores the order in cancelOrder and sends the request with an
 * OrderCancelHandler, which updates or removes that order and refreshes the list when the reply
 * arrives. A click on the pay button routes on the order's status: "1" opens
 * PersonalTailorActivity, and any other status opens ProductOrderActivity with the order's
 * accountBuyId.
 */
package com.hh.loseface.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hh.loseface.activity.PersonalTailorActivity;
import com.hh.loseface.activity.ProductOrderActivity;
import com.hh.loseface.activity.UserOrderActivity;
import com.rongc.shxj.R;

import entity.OrderEntity;
import request.RequestManager;

import java.util.List;

/**
 * 我的订单：待付款的可付款、取消，已定制的可再定制，已取消的可删除
 */
public class OrderListAdapter extends BaseAdapter implements View.OnClickListener {
	final UserOrderActivity activity;
	final List<OrderEntity> orderList;
	/** The order whose cancel / delete is on its way (OrderCancelHandler). */
	OrderEntity cancelOrder;
	/**
	 * Created with this adapter so the reply can reach cancelOrder, orderList and activity.
	 */
	private final Handler handler = new OrderCancelHandler(this);

	public OrderListAdapter(UserOrderActivity activity, List<OrderEntity> orderList) {
		this.activity = activity;
		this.orderList = orderList;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_order, null);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderEntity entity = orderList.get(position);
		holder.initData(entity);
		// Tags are reset on every bind because holders are reused, so a recycled row acts on the
		// order now at this position.
		holder.btn_pay.setTag(entity);
		holder.btn_cancel_order.setTag(entity);
		holder.btn_pay.setOnClickListener(this);
		holder.btn_cancel_order.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		OrderEntity entity = (OrderEntity) v.getTag();
		if (v.getId() == R.id.btn_cancel_order) {
			// Stored before the request is sent, so the handler has the order when the reply
			// arrives.
			cancelOrder = entity;
			RequestManager.requestCancelOrder(handler, entity.accountBuyId);
		} else if ("1".equals(entity.status)) {
			// 再定制
			activity.startActivity(new Intent(activity, PersonalTailorActivity.class));
		} else {
			// Any status other than "1" opens the order screen for this accountBuyId.
			Intent intent = new Intent(activity, ProductOrderActivity.class);
			intent.putExtra("accountBuyId", entity.accountBuyId);
			activity.startActivity(intent);
		}
	}
}
