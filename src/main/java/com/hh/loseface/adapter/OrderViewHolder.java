/*
 * Binds one order row. The constructor looks up each child view of an inflated order item once,
 * and initData fills them from an OrderEntity, picking the status label and the visible action
 * buttons from the entity's status code. The caller keeps the holder with its row and calls
 * initData on every bind. showOrderAction can then hide the whole action area. Thumbnails load
 * asynchronously through the shared Universal Image Loader singleton.
 */
package com.hh.loseface.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;

import entity.OrderEntity;
import util.StringUtil;

public class OrderViewHolder {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Placeholder while loading and an error drawable for an empty URI or a failed load. Images
	 * are cached in memory and on disk and decoded as RGB_565, which uses two bytes per pixel
	 * instead of four.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_image_loading)
			.showImageForEmptyUri(R.drawable.normal_image_error)
			.showImageOnFail(R.drawable.normal_image_error).cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	TextView tv_time;
	TextView tv_type;
	TextView tv_status;
	TextView tv_commodityName;
	TextView tv_commodityType;
	TextView tv_amount;
	TextView tv_num;
	Button btn_cancel_order;
	Button btn_pay;
	ImageView iv_commodityThumbnail;
	TextView tv_orderNo;
	TextView tv_product_num;
	TextView tv_amount_totle;
	TextView tv_freight;
	View action_order_layout;

	/**
	 * findViewById returns null for an ID missing from the inflated layout, and the first setter
	 * call on that field in initData would then throw.
	 */
	public OrderViewHolder(View convertView) {
		tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		tv_commodityName = (TextView) convertView
				.findViewById(R.id.tv_commodityName);
		tv_commodityType = (TextView) convertView
				.findViewById(R.id.tv_commodityType);
		tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
		tv_num = (TextView) convertView.findViewById(R.id.tv_num);
		tv_orderNo = (TextView) convertView.findViewById(R.id.tv_orderNo);
		tv_product_num = (TextView) convertView
				.findViewById(R.id.tv_product_num);
		tv_amount_totle = (TextView) convertView
				.findViewById(R.id.tv_amount_totle);
		tv_freight = (TextView) convertView.findViewById(R.id.tv_freight);
		btn_cancel_order = (Button) convertView
				.findViewById(R.id.btn_cancel_order);
		btn_pay = (Button) convertView.findViewById(R.id.btn_pay);
		iv_commodityThumbnail = (ImageView) convertView
				.findViewById(R.id.iv_commodityThumbnail);
		action_order_layout = convertView
				.findViewById(R.id.action_order_layout);
	}

	public void initData(OrderEntity entity) {
		tv_type.setText(entity.type);
		tv_status.setText(getOrderType(entity.status));
		tv_commodityName.setText(entity.commodityName);
		tv_commodityType.setText(entity.commodityType);
		// The line price and the total are both formatted from entity.amount, so they always show
		// the same figure.
		tv_amount.setText("￥:" + StringUtil.getPrice(entity.amount));
		
		
        tv_num.setText("X" + entity.num);
		tv_time.setText(StringUtil.getDateCN(entity.addTime));
		// An empty order number makes the view INVISIBLE rather than GONE, so it still takes up
		// its space in the layout.
		if (!StringUtil.isEmpty(entity.orderNo)) {
			tv_orderNo.setVisibility(View.VISIBLE);
			tv_orderNo.setText("订单编号："+entity.orderNo);
		} else {
			tv_orderNo.setVisibility(View.INVISIBLE);
		}
		tv_product_num.setText("共"+entity.num+"件商品");
		tv_amount_totle.setText("合计￥："+StringUtil.getPrice(entity.amount));
		// status must be non-null, since equals is called on it. Codes 0 and 2 show pay and
		// cancel, 1 shows only customize-again, 3 shows only delete, and any other code hides both
		// buttons. Every branch sets both buttons' visibility, so a recycled row never keeps the
		// previous order's buttons.
		if (entity.status.equals("0")||entity.status.equals("2")) {
			btn_pay.setVisibility(View.VISIBLE);
			btn_pay.setText("付款");
			btn_cancel_order.setVisibility(View.VISIBLE);
			btn_cancel_order.setText("取消订单");
		} else if (entity.status.equals("1")) {
			btn_pay.setText("再定制");
			btn_pay.setVisibility(View.VISIBLE);
			btn_cancel_order.setVisibility(View.GONE);
		} else if (entity.status.equals("3")) {
			//已取消
			btn_pay.setVisibility(View.GONE);
			btn_cancel_order.setVisibility(View.VISIBLE);
			btn_cancel_order.setText("删除订单");
		} else {
			btn_pay.setVisibility(View.GONE);
			btn_cancel_order.setVisibility(View.GONE);
		}
		imageLoader.displayImage(entity.commodityThumbnail,
				iv_commodityThumbnail, options);
	}

	/**
	 * This only ever sets GONE. Passing true leaves the layout as it was, including a GONE set by
	 * an earlier call on the same holder.
	 */
	public void showOrderAction(boolean isOrder) {
		if (!isOrder) {
			action_order_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps the status code to display text: 0 and 2 both read awaiting payment, 4 reads deleted,
	 * and unknown codes give an empty string.
	 */
	private String getOrderType(String type) {
		if (type.equals("0")) {
			return "待付款";
		} else if (type.equals("1")) {
			return "成功定制";
		} else if (type.equals("2")) {
			return "待付款";
		} else if (type.equals("3")) {
			return "已取消";
		} else if (type.equals("4")) {
			return "已经删除";
		} else {
			return "";
		}
	}
}
