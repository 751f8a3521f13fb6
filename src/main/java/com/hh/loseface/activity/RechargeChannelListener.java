/*
 * Reacts to a pick in WalletRechargeActivity's pay-channel sheet. It closes the sheet, stores the
 * channel as the order pay type and shows a progress dialog. It then requests a recharge order for
 * the activity's amount, and the result goes to the activity's handler.
 */
package com.hh.loseface.activity;

import android.view.View;

import com.hh.loseface.widget.PayChannelLayout;
import com.hh.loseface.widget.ProgressDialog;

import app.common.AppPrefs;
import listener.ItemClickCallback;
import request.RequestManager;

/**
 * 充值渠道：0 支付宝（payType 2），1 微信（payType 1）；记下渠道后生成充值订单
 */
class RechargeChannelListener implements ItemClickCallback {
	final WalletRechargeActivity activity;
	private final PayChannelLayout payChannelLayout;

	RechargeChannelListener(WalletRechargeActivity activity, PayChannelLayout payChannelLayout) {
		this.activity = activity;
		this.payChannelLayout = payChannelLayout;
	}

	@Override
	public void onItemClick(View v, int index) {
		payChannelLayout.dismiss();
		// WalletRechargeHandler reads the channel back from AppPrefs.
		AppPrefs.setOrderPayType(index == 0 ? 2 : 1);
		activity.progressDialog = new ProgressDialog(activity, true);
		// The order is requested after the pay type is stored, so the stored value is already in
		// AppPrefs when the result arrives.
		RequestManager.requestRechargeOrder(activity.handler, activity.amount);
	}
}
