/*
 * Loads the order details and the wallet balance for the order id passed in the intent, lets the
 * user choose how to pay, and then requests pay parameters. The result comes back to
 * onEventMainThread as a PayEvent. All three RequestManager calls answer through the one
 * ProductOrderHandler. That handler is built with this activity, which reads balanceInfo and
 * orderEntity when the order button is pressed. hasToUserOrder is cleared before each pay request
 * and set by the first final PayEvent, so one attempt opens UserOrderActivity only once. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hh.loseface.adapter.OrderViewHolder;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.PayWayDialog;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import app.common.AppConstants.ResultState;
import app.common.AppPrefs;
import de.greenrobot.event.EventBus;
import entity.BalanceInfo;
import entity.OrderEntity;
import event.AppEvents.PayEvent;
import request.RequestManager;
import util.ToastUtil;

/**
 * Order payment screen. It picks Alipay or WeChat (or, with money in the wallet, a PayWayDialog
 * choice), requests pay parameters for accountBuyId, then reacts to the PayEvent posted through
 * EventBus.
 */
public class ProductOrderActivity extends BaseActivity implements OnClickListener, PayWayDialog.PayWayChoosedListener {

	private View convertView;
	Button btn_order;
	private CheckBox checkBox_ali_icon, checkBox_ali, checkBox_wx, checkBox_wx_icon;
	private View wx_pay_layout, ali_pay_layout;
	private String accountBuyId;
	TextView tv_price_show;
	OrderViewHolder orderViewHolder;
	private Handler handler = new ProductOrderHandler(this);
	int payType;
	ProgressDialog progressDialog;
	private boolean hasToUserOrder = false;
	BalanceInfo balanceInfo;
	OrderEntity orderEntity;
	private PayWayDialog payWayDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_order);
		initTitleBar(R.string.order_pay, R.drawable.back_btn, 0, 0, 0);

		accountBuyId = getIntent().getStringExtra("accountBuyId");
		convertView = findViewById(R.id.convertView);
		btn_order = (Button) findViewById(R.id.btn_order);
		checkBox_wx_icon = (CheckBox) findViewById(R.id.checkBox_wx_icon);
		checkBox_ali_icon = (CheckBox) findViewById(R.id.checkBox_ali_icon);
		checkBox_ali = (CheckBox) findViewById(R.id.checkBox_ali);
		checkBox_wx = (CheckBox) findViewById(R.id.checkBox_wx);
		ali_pay_layout = findViewById(R.id.ali_pay_layout);
		wx_pay_layout = findViewById(R.id.wx_pay_layout);
		tv_price_show = (TextView) findViewById(R.id.tv_price_show);
		ali_pay_layout.setOnClickListener(this);
		wx_pay_layout.setOnClickListener(this);

		// Registration happens before any pay request can be sent, so a PayEvent always finds this
		// activity as a subscriber.
		EventBus.getDefault().register(this);

		// 2: 支付宝, 1: 微信
		if (AppPrefs.getOrderPayType() == 2) {
			// The stored channel preselects its pair of boxes. Any other stored value leaves both
			// channels unchecked, and the order button then asks the user to pick one.
			clicked(true, false);
		} else if (AppPrefs.getOrderPayType() == 1) {
			clicked(false, true);
		}

		orderViewHolder = new OrderViewHolder(convertView);
		orderViewHolder.showOrderAction(false);
		RequestManager.requestOrderMsg(handler, accountBuyId);
		RequestManager.requestQueryBalance(handler);
	}

	/**
	 * EventBus calls this on the main thread for each PayEvent. It dismisses any progress dialog
	 * before acting on the state, so the dialog closes whatever the result.
	 */
	public void onEventMainThread(PayEvent event) {
		boolean isPaySuccess = event.isSuccess();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		ResultState state = event.getState();
		// Success needs both isSuccess() and a success state. The guard lets only the first final
		// event after a request navigate, and only this branch also finishes the activity.
		if (isPaySuccess && state == ResultState.success && !hasToUserOrder) {
			hasToUserOrder = true;
			ToastUtil.showShort("订购成功");
			startActivity(new Intent(this, UserOrderActivity.class));
			finish();

		} else if (state == ResultState.fail && !hasToUserOrder) {
			// Fail and cancel open the order list too, but this screen stays in the back stack.
			hasToUserOrder = true;
			ToastUtil.showShort("订购失败");
			startActivity(new Intent(this, UserOrderActivity.class));
		} else if (state == ResultState.cancel && !hasToUserOrder) {
			hasToUserOrder = true;
			ToastUtil.showShort("用户取消订购");
			startActivity(new Intent(this, UserOrderActivity.class));
		} else if (state == ResultState.progress) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wx_pay_layout:
			clicked(false, true);
			break;
		case R.id.ali_pay_layout:
			clicked(true, false);
			break;
		case R.id.btn_order:
			// With money in the wallet the pay way dialog also offers it (alone or with ali / wx).
			if (balanceInfo != null && balanceInfo.getWalletPrice() > 0) {
				// The amount arrives as text and is parsed here, e.g. "12.50" becomes 12.5f.
				// orderEntity.amount is read only on this wallet path. The choice then comes back
				// through payWayChoosed instead of the checkboxes.
				payWayDialog = new PayWayDialog(this, balanceInfo, Float.parseFloat(orderEntity.amount));
				payWayDialog.setPayWayChoosedListener(this);
				payWayDialog.show();
				break;
			}
			if (checkBox_ali.isChecked() || checkBox_wx.isChecked()) {

				// clicked() unchecks the other channel, so at most one is normally checked. Alipay
				// is tested first.
				if (checkBox_ali.isChecked()) {
					payType = 2;
				} else if (checkBox_wx.isChecked()) {
					payType = 1;
				}

				// The choice is saved so that the next visit preselects the same channel in
				// onCreate.
				AppPrefs.setOrderPayType(payType);
				// Cleared before the request so that the coming PayEvent is allowed to navigate
				// once.
				hasToUserOrder = false;
				RequestManager.requestPayParameter(handler, accountBuyId, payType);

				ToastUtil.showShort("准备获取订购信息");
				// This dialog is the one dismissed when the PayEvent arrives.
				progressDialog = new ProgressDialog(this, true);
			} else {
				ToastUtil.showShort("请选择一种支付方式");
			}

			break;
		}
	}

	/**
	 * Toggles the tapped channel and clears the other one. The icon box is set from the text box's
	 * old state before that box flips, so the two boxes of a pair stay in step. Tapping a channel
	 * that is already checked unchecks both of its boxes, e.g. Alipay checked and tapped again
	 * leaves no channel selected.
	 */
	private void clicked(boolean isAli, boolean isWx) {
		if (isAli) {
			checkBox_ali_icon.setChecked(!checkBox_ali.isChecked());
			checkBox_ali.setChecked(checkBox_ali.isChecked() ? false : true);

			checkBox_wx_icon.setChecked(false);
			checkBox_wx.setChecked(false);
		} else if (isWx) {
			checkBox_ali_icon.setChecked(false);
			checkBox_ali.setChecked(false);

			checkBox_wx_icon.setChecked(!checkBox_wx.isChecked());
			checkBox_wx.setChecked(!checkBox_wx.isChecked() ? true : false);
		}
	}
	@Override
	public void payWayChoosed(int PAY_TYPE, float wxOrAliPrice) {
		payWayDialog.dismiss();
		// Here the pay type comes from the dialog, and unlike the checkbox path it is not stored
		// in AppPrefs.
		payType = PAY_TYPE;
		hasToUserOrder = false;
		RequestManager.requestPayParameter(handler, accountBuyId, payType);
		progressDialog = new ProgressDialog(this, true);
	}

	@Override
    protected void onDestroy() {
	    super.onDestroy();
	    EventBus.getDefault().unregister(this);
    }

}
