/*
 * Recharges the wallet. A tap checks the amount, keeps it in amount, and opens a PayChannelLayout
 * whose RechargeChannelListener gets this activity. The payment's outcome arrives as a PayEvent on
 * the main thread; the handler closes progressDialog and reports success, cancel or failure. The
 * activity stays registered on the default EventBus from onCreate until onDestroy.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.PayChannelLayout;
import com.hh.loseface.widget.ProgressDialog;
import com.rongc.shxj.R;

import app.common.AppConstants.ResultState;
import de.greenrobot.event.EventBus;
import entity.PayOrderEntity;
import event.AppEvents.PayEvent;
import util.StringUtil;
import util.ToastUtil;

/**
 * 钱包充值：输入金额，选支付宝或微信，生成充值订单后去支付，结果由 PayEvent 回来
 */
public class WalletRechargeActivity extends BaseActivity implements View.OnClickListener {
	private EditText edit_recharge_count;
	PayOrderEntity productPayEntity;
	ProgressDialog progressDialog;
	String amount;
	Handler handler = new WalletRechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_recharge);
		initTitleBar(R.string.wallet_recharge, R.drawable.back_btn, 0, 0, 0);
		edit_recharge_count = (EditText) findViewById(R.id.edit_recharge_count);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		// Kept in a field, so the value outlives this click.
		amount = edit_recharge_count.getText().toString().trim();
		if (!StringUtil.isNumber(amount) || Float.parseFloat(amount) <= 0) {
			ToastUtil.showShort("请输入充值金额");
			return;
		}
		PayChannelLayout payChannelLayout = new PayChannelLayout(this);
		// A new channel chooser is built for each valid tap.
		payChannelLayout.setOnItemClickListener(new RechargeChannelListener(this, payChannelLayout));
	}

	/**
	 * Named by EventBus's convention, so delivery happens on the main thread.
	 */
	public void onEventMainThread(PayEvent event) {
		// Null when no dialog was ever shown.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Success needs both the flag and the success state. A state not listed here shows nothing
		// and keeps the screen open.
		if (event.isSuccess() && event.getState() == ResultState.success) {
			ToastUtil.showShort("充值成功");
			finish();
		} else if (event.getState() == ResultState.cancel) {
			ToastUtil.showShort("用户取消充值");
		} else if (event.getState() == ResultState.fail) {
			ToastUtil.showShort("充值失败");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
