/*
 * Message centre with two pages, customer service and notifications, in a ViewPager. Tabs in the
 * radio group alternate with dividers, and each tab carries its page index as a tag.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.base.BaseViewPagerAdapter;
import com.hh.loseface.content.CustomerServiceListView;
import com.hh.loseface.content.NotifyListView;
import com.rongc.shxj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：客服、通知两页，选项卡与分隔线交替排列。
 */
public class MessageActivity extends BaseActivity {

	RadioGroup tab_radioGroup;
	ViewPager message_view_pager;
	private List<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		tv_title.setText("消息");
		tab_radioGroup = (RadioGroup) findViewById(R.id.tab_radioGroup);
		message_view_pager = (ViewPager) findViewById(R.id.message_view_pager);

		viewList.add(new CustomerServiceListView(this));
		viewList.add(new NotifyListView(this));
		message_view_pager.setAdapter(new BaseViewPagerAdapter(viewList));
		message_view_pager.setOnPageChangeListener(new MessagePageChangeListener(this));
		// Steps by 2 to skip the dividers. Children 0 and 2 get tags 0 and 1, which match the
		// pages in viewList.
		for (int i = 0; i < tab_radioGroup.getChildCount(); i += 2) {
			tab_radioGroup.getChildAt(i).setTag(i / 2);
			tab_radioGroup.getChildAt(i).setOnClickListener(new MessageTabClickListener(this));
		}
	}
}
