/*
 * Shows the user's red packet balance and log. initData gives the adapter an empty list and asks
 * for the red packet data through UserRedPacketHandler. The right title button opens a small popup
 * with two choices, "商城" and "规则", whose taps go to UserRedPacketItemClickListener.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import entity.RedLogEntity;
import request.RequestManager;

import com.hh.loseface.AppConfig;
import com.hh.loseface.adapter.RedPacketListAdapter;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.widget.SelectPopupWindow;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  个人中心 我的红包
 */
public class UserRedPacketActivity extends BaseActivity implements View.OnClickListener {

	private ListView red_listview;
	TextView tv_balance;

	List<RedLogEntity> redLogList;
	RedPacketListAdapter adapter;
	Handler handler=new UserRedPacketHandler(this);
	SelectPopupWindow listPopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_red_packet);

		this.initTitleBar(R.string.home_red_packet, R.drawable.back_btn,R.drawable.more_right, 0, 0);

		initView();
		initData();
	}

	private void initView() {
		tv_balance = (TextView)this.findViewById(R.id.tv_balance);
		red_listview = (ListView)this.findViewById(R.id.red_listview);

	}

	private void initData() {
		// The adapter is given this same list object, so items added to redLogList show once the
		// adapter is notified.
		redLogList=new ArrayList<RedLogEntity>();
		adapter=new RedPacketListAdapter(this, redLogList);
		red_listview.setAdapter(adapter);
		RequestManager.requestMyRedPacket(handler);
	
	}

	@Override
	public void topRightClick(View v) {
		// The popup is built once, on the first tap, and reused; its width is a quarter of the
		// screen, for example 270 pixels on a 1080 pixel wide screen.
		if (listPopupWindow == null) {
			listPopupWindow = new SelectPopupWindow(this);
			List<String> list=new ArrayList<String>();
			list.add("商城");
			list.add("规则");
			listPopupWindow.init(AppConfig.mScreenWidth/4, list);
		}
		// It drops down from the right title image, offset downward by the
		// title_right_iv_space_bottom dimension.
		listPopupWindow.showAsDropDown(iv_right, 0, this.getResources().getDimensionPixelSize(R.dimen.title_right_iv_space_bottom));
		// The item listener is set again on every tap, replacing the earlier one with an identical
		// new one.
		listPopupWindow.setOnItemClicklistener(new UserRedPacketItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		
		
	}

}
