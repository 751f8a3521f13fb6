/*
 * Shows the signed-in user's own menu page. After inflating its layout, it wires ten menu rows to
 * one click handler that opens the matching screen. It fills the red packet, wallet and score
 * labels from a balance answer. init stores the profile entity and sends the balance request with
 * a UserMineHandler built for this view, and initDetail is the display step for a BalanceInfo.
 * refreshData clears hasInited so the request goes out again, and the stored profile entity gates
 * five of the menu rows, which do nothing until init has supplied a non-null entity.
 */
package com.hh.loseface.content;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.loseface.activity.DiscoverActivity;
import com.hh.loseface.activity.HelpActivity;
import com.hh.loseface.activity.SettingActivity;
import com.hh.loseface.activity.UserIntegralActivity;
import com.hh.loseface.activity.UserOrderActivity;
import com.hh.loseface.activity.UserPricePsActivity;
import com.hh.loseface.activity.UserRedPacketActivity;
import com.hh.loseface.activity.UserTaskActivity;
import com.hh.loseface.activity.UserWalletActivity;
import com.hh.loseface.base.BaseView;
import com.rongc.shxj.R;

import entity.BalanceInfo;
import entity.UserOtherInfoEntity;
import request.RequestManager;

public class UserMineView extends BaseView implements View.OnClickListener {

	private LinearLayout home_integral_layout;
	private LinearLayout home_wallet_layout;
	private LinearLayout red_packet_layout;
	private LinearLayout home_task_layout;
	private LinearLayout home_like_layout;
	private LinearLayout home_help_layout;
	private LinearLayout home_setting_layout;
	private LinearLayout home_label_layout;
	private LinearLayout home_myps_layout;
	private LinearLayout home_order_layout;
	private TextView tv_integral_msg;
	private TextView tv_wallet_msg;
	private TextView tv_packet_msg;
	/**
	 * Profile passed to init. It is null until then, and while it is null the label, works, order,
	 * help and setting rows ignore taps.
	 */
	private UserOtherInfoEntity userOtherInfoEntity;
	/**
	 * Set by the balance answer (UserMineHandler), so init asks for the balance once; refreshData
	 * asks again.
	 */
	boolean hasInited;
	/**
	 * Latest balance, read by the score row. When it is null, the score screen opens without the
	 * queryBalanceEntityScore extra.
	 */
	BalanceInfo queryBalanceEntity;
	private Handler handler = new UserMineHandler(this);
 
	public UserMineView(Context context) {
		super(context);
		mLayoutInflater.inflate(R.layout.view_my_mine, this, true);
		findView();
	}

	public UserMineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLayoutInflater.inflate(R.layout.view_my_mine, this, true);
		findView();
	}

	/**
	 * Skipped while hasInited is true, so repeated calls neither replace the stored entity nor
	 * repeat the request. The answer goes to handler, not back to this method.
	 */
	public void init(UserOtherInfoEntity userOtherInfoEntity) {
		if (!hasInited) {
			this.userOtherInfoEntity=userOtherInfoEntity;
			RequestManager.requestQueryBalance(handler);
		}
	}

	/**
	 * Clears the guard first so init always stores the new entity and sends a fresh balance
	 * request.
	 */
	public void refreshData(UserOtherInfoEntity userOtherInfoEntity) {
		hasInited = false;
		init(userOtherInfoEntity);
	}

	/**
	 * Must run after the layout is inflated, since each lookup searches this view's children. A
	 * missing id would leave a null field, and the setOnClickListener calls below would then
	 * throw.
	 */
	private void findView() {
		home_task_layout = (LinearLayout) findViewById(R.id.home_task_layout);
		red_packet_layout = (LinearLayout) findViewById(R.id.red_packet_layout);
		home_wallet_layout = (LinearLayout) findViewById(R.id.home_wallet_layout);
		home_integral_layout = (LinearLayout) findViewById(R.id.home_integral_layout);
		home_like_layout = (LinearLayout) findViewById(R.id.home_like_layout);
		home_label_layout = (LinearLayout) findViewById(R.id.home_label_layout);
		home_myps_layout = (LinearLayout) findViewById(R.id.home_myps_layout);
		home_order_layout = (LinearLayout) findViewById(R.id.home_order_layout);
		home_help_layout = (LinearLayout) findViewById(R.id.home_help_layout);
		home_setting_layout = (LinearLayout) findViewById(R.id.home_setting_layout);
		tv_packet_msg = (TextView) findViewById(R.id.tv_packet_msg);
		tv_wallet_msg = (TextView) findViewById(R.id.tv_wallet_msg);
		tv_integral_msg = (TextView) findViewById(R.id.tv_integral_msg);

		home_task_layout.setOnClickListener(this);
		red_packet_layout.setOnClickListener(this);
		home_wallet_layout.setOnClickListener(this);
		home_integral_layout.setOnClickListener(this);
		home_like_layout.setOnClickListener(this);
		home_label_layout.setOnClickListener(this);
		home_myps_layout.setOnClickListener(this);
		home_order_layout.setOnClickListener(this);
		home_help_layout.setOnClickListener(this);
		home_setting_layout.setOnClickListener(this);
	}
 
	/**
	 * Each figure is turned into text with its unit appended: a red packet value of 5 shows "5元"
	 * and a score of 120 shows "120积分". A null balanceInfo throws here.
	 */
	final void initDetail(BalanceInfo balanceInfo){
		tv_packet_msg.setText(String.valueOf(balanceInfo.getRedPrice())+"元");
		tv_wallet_msg.setText(String.valueOf(balanceInfo.getWalletPrice())+"元");
		tv_integral_msg.setText(String.valueOf(balanceInfo.getScore())+"积分");
	}
	

	@Override
	public void onClick(View v) {
		Intent intent;
		// Rows are told apart by view id, and all of them share this listener through findView.
		switch (v.getId()) {
		case R.id.home_task_layout:
			// 任务
			mContext.startActivity(new Intent(mContext, UserTaskActivity.class));
			break;
		case R.id.red_packet_layout:
			// 红包
			mContext.startActivity(new Intent(mContext,
					UserRedPacketActivity.class));
			break;
		case R.id.home_wallet_layout:
			// 钱包 
			mContext.startActivity(new Intent(mContext,
					UserWalletActivity.class));
			break;
		case R.id.home_integral_layout:
			// 积分
			intent=new Intent(mContext,
					UserIntegralActivity.class);
			// The extra is added only when a balance has been recorded, so the score screen must
			// cope without it.
			if (queryBalanceEntity!=null) {
				intent.putExtra("queryBalanceEntityScore", queryBalanceEntity.getScore());
			}
			mContext.startActivity(intent);
			break;
		case R.id.home_label_layout:
			if (userOtherInfoEntity != null) {
				// 我的标签
				intent = new Intent(mContext, DiscoverActivity.class);
				// The whole profile entity travels as an extra, so it must be a type an Intent can
				// carry.
				intent.putExtra("userOtherMsg", userOtherInfoEntity);
				mContext.startActivity(intent);
			}
			break;
		case R.id.home_myps_layout:
			if (userOtherInfoEntity!=null) {
				intent = new Intent(mContext, UserPricePsActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.home_order_layout:
			// 我的订单
			if (userOtherInfoEntity!=null) {
				intent = new Intent(mContext, UserOrderActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.home_help_layout:
			// 帮助中心
			if (userOtherInfoEntity!=null) {
				intent = new Intent(mContext, HelpActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.home_setting_layout:
			// 设置
			if (userOtherInfoEntity!=null) {
				intent = new Intent(mContext, SettingActivity.class);
				mContext.startActivity(intent);
			}
			break;
		}
	}
}
