/*
 * Withdraws wallet money to an Alipay account. On start it clears the shared static
 * lastAccountEntity and asks for the server's account. RechargeAliActivity edits that same object,
 * and onResume saves it when it differs from savedAccount. refresh shows the loaded or saved
 * account, and the pickup button checks the account and the amount before sending one request at a
 * time.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import entity.AccountEntity;
import request.RequestManager;
import util.StringUtil;
import util.ToastUtil;

/**
 * 钱包提现：提到支付宝账号（在 RechargeAliActivity 里设置）
 */
public class WalletPickupActivity extends BaseActivity implements View.OnClickListener {
	/** RechargeAliActivity writes the new account into it. */
	static AccountEntity lastAccountEntity;
	/**
	 * Set when a pickup request goes out; while it is set, further taps send nothing.
	 */
	boolean isPickingUp;
	/** The account the server has; a different one set meanwhile is saved in onResume. */
	private String savedAccount;
	private TextView tv_ali_account;
	private EditText edit_pickup_count;
	private Handler handler = new WalletPickupHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_pickup);
		initTitleBar(R.string.wallet_pickup, R.drawable.back_btn, 0, 0, 0);
		tv_ali_account = (TextView) findViewById(R.id.tv_ali_account);
		edit_pickup_count = (EditText) findViewById(R.id.edit_pickup_count);
		String walletPrice = getIntent().getStringExtra("walletPrice");
		if (!StringUtil.isEmpty(walletPrice)) {
			edit_pickup_count.setHint("可提现" + walletPrice + "元");
		}
		tv_ali_account.setOnClickListener(this);
		findViewById(R.id.btn_pickup).setOnClickListener(this);
		// Drops any account left from an earlier visit, so only this visit's load or edit counts.
		lastAccountEntity = null;
		RequestManager.requestPickupAccount(handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On the first resume lastAccountEntity is still null, so nothing is sent. If the user
		// sets "b" over a saved "a", the new account is sent; setting the same "a" again sends
		// nothing.
		if (lastAccountEntity != null && !StringUtil.isEmpty(lastAccountEntity.aliAccount)
				&& !lastAccountEntity.aliAccount.equals(savedAccount)) {
			RequestManager.requestSetPickupAccount(handler, lastAccountEntity.aliAccount);
		}
	}

	/** Shows the account just loaded or saved (1213). */
	void refresh() {
		// Dereferences lastAccountEntity, so it must be set before this runs.
		savedAccount = lastAccountEntity.aliAccount;
		if (StringUtil.isEmpty(savedAccount)) {
			tv_ali_account.setText("设置支付宝账号");
		} else {
			tv_ali_account.setText(savedAccount);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ali_account:
			// Gives RechargeAliActivity an object to write into if the account load has not
			// answered yet.
			if (lastAccountEntity == null) {
				lastAccountEntity = new AccountEntity();
			}
			startActivity(new Intent(this, RechargeAliActivity.class));
			break;
		case R.id.btn_pickup:
			String amount = edit_pickup_count.getText().toString().trim();
			if (lastAccountEntity == null || StringUtil.isEmpty(lastAccountEntity.aliAccount)) {
				ToastUtil.showShort("请先设置支付宝账号");
			} else if (!StringUtil.isNumber(amount) || Float.parseFloat(amount) <= 0) {
				ToastUtil.showShort("请输入提现金额");
			} else if (!isPickingUp) {
				isPickingUp = true;
				RequestManager.requestPickup(handler, amount);
			}
			break;
		}
	}
}
