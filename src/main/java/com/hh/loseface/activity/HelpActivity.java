/*
 * Shows a help screen of nine tappable rows; each tap opens a help page through
 * BannerManager.skipToHelp with a key chosen by the row's id.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.common.BannerManager;
import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

public class HelpActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * The three help rows map to the keys help1 to help3.
	 */
	TextView tv_help1, tv_help2, tv_help3;
	TextView tv_rule1, tv_rule2, tv_rule3, tv_rule4, tv_rule5, tv_rule6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		initTitleBar(R.string.help, R.drawable.back_btn, 0, 0, 0);
		
		tv_help1 = (TextView) findViewById(R.id.tv_help1);
		tv_help2 = (TextView) findViewById(R.id.tv_help2);
		tv_help3 = (TextView) findViewById(R.id.tv_help3);
		
		tv_rule1 = (TextView) findViewById(R.id.tv_rule1);
		tv_rule2 = (TextView) findViewById(R.id.tv_rule2);
		tv_rule3 = (TextView) findViewById(R.id.tv_rule3);
		tv_rule4 = (TextView) findViewById(R.id.tv_rule4);
		tv_rule5 = (TextView) findViewById(R.id.tv_rule5);
		tv_rule6 = (TextView) findViewById(R.id.tv_rule6);
		
		tv_help1.setOnClickListener(this);
		tv_help2.setOnClickListener(this);
		tv_help3.setOnClickListener(this);
		tv_rule1.setOnClickListener(this);
		tv_rule2.setOnClickListener(this);
		tv_rule3.setOnClickListener(this);
		tv_rule4.setOnClickListener(this);
		tv_rule5.setOnClickListener(this);
		tv_rule6.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Ids not matched by any case fall through without doing anything.
		switch (v.getId()) {
		case R.id.tv_help1:
			BannerManager.getInstance().skipToHelp(this, "help1");
			break;
		case R.id.tv_help2:
			BannerManager.getInstance().skipToHelp(this, "help2");
			break;
		case R.id.tv_help3:
			BannerManager.getInstance().skipToHelp(this, "help3");
			break;
			
		// Rule rows continue the key numbering after the help rows, so tv_ruleN opens help(N+3):
		// tv_rule1 opens help4 and tv_rule6 opens help9.
		case R.id.tv_rule1:
			BannerManager.getInstance().skipToHelp(this, "help4");
			break;
		case R.id.tv_rule2:
			BannerManager.getInstance().skipToHelp(this, "help5");
			break;
		case R.id.tv_rule3:
			BannerManager.getInstance().skipToHelp(this, "help6");
			break;
		case R.id.tv_rule4:
			BannerManager.getInstance().skipToHelp(this, "help7");
			break;
		case R.id.tv_rule5:
			BannerManager.getInstance().skipToHelp(this, "help8");
			break;
		case R.id.tv_rule6:
			BannerManager.getInstance().skipToHelp(this, "help9");
			break;
		}
	}
	
	
}
