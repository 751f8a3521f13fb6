/*
 * Shows the wallet balance and its log list, and opens recharge and pickup. The wallet is
 * requested through UserWalletHandler on every resume, so coming back from either screen asks for
 * the amount again. walletLogList is the adapter's own list, so the rows change when that list is
 * filled and the adapter is notified.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.adapter.WalletLogAdapter;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import entity.WalletEntity;
import entity.WalletLogEntity;
import request.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 我的钱包：余额和收支明细，入口到充值、提现
 */
public class UserWalletActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Null until a wallet answer has been stored; read by the pickup button.
	 */
	WalletEntity myWalletEntity;
	List<WalletLogEntity> walletLogList = new ArrayList<WalletLogEntity>();
	BaseAdapter adapter;
	TextView tv_balance;
	private Handler handler = new UserWalletHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_wallet);
		initTitleBar(R.string.home_wallet, R.drawable.back_btn, 0, 0, 0);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		ListView wallet_listview = (ListView) findViewById(R.id.wallet_listview);
		adapter = new WalletLogAdapter(this, walletLogList);
		wallet_listview.setAdapter(adapter);
		findViewById(R.id.btn_recharge).setOnClickListener(this);
		findViewById(R.id.btn_pickup).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 充值、提现回来后重新取余额
		RequestManager.requestWallet(handler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			startActivity(new Intent(this, WalletRechargeActivity.class));
			break;
		case R.id.btn_pickup:
			Intent intent = new Intent(this, WalletPickupActivity.class);
			// Before the wallet has loaded, no amount is passed, and the pickup screen then shows
			// no available-amount hint.
			if (myWalletEntity != null) {
				intent.putExtra("walletPrice", myWalletEntity.getWalletPrice());
			}
			startActivity(intent);
			break;
		}
	}
}
