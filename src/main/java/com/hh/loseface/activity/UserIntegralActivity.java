/*
 * Shows the user's points balance as passed in the "queryBalanceEntityScore" extra, followed by
 * the "积分" suffix. The right title button, set to the rule text, opens the help page "help8".
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.BannerManager;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/** 
 *  个人中心 积分明细
 */
public class UserIntegralActivity extends BaseActivity implements View.OnClickListener {
	private String srore;
	private TextView tv_score;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_integral);
		
		// The last argument puts the rule string on the right of the title bar, which leads to
		// topRightClick.
		this.initTitleBar(R.string.home_integral, R.drawable.back_btn, 0, 0, R.string.rule);
		srore=this.getIntent().getStringExtra("queryBalanceEntityScore");
		tv_score=(TextView) this.findViewById(R.id.tv_score);
		tv_score.setText(srore+"积分");
	}

	@Override
	public void topRightClick(View v) {
		super.topRightClick(v);
		BannerManager.getInstance().skipToHelp(this, "help8");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			default:
				break;
		}
	}

}
