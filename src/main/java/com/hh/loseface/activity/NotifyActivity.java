/*
 * Lists one kind of notification, chosen by the "type" extra. The title is set from that type, and
 * a NotifyMsgListView for it is added and loaded for the stored user id.
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.content.NotifyMsgListView;
import com.rongc.shxj.R;

import app.common.AppConstants;
import app.common.AppPrefs;

/**
 * 一类通知的列表（type：3 赞，2 评论，1 系统）。
 */
public class NotifyActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify);
		initTitleBar(0, R.drawable.back_btn, 0, 0, 0);
		// A missing extra falls back to system messages, and any type other than praised or
		// discussed is titled as system.
		int type = getIntent().getIntExtra("type", AppConstants.MessageType.system);
		switch (type) {
		case AppConstants.MessageType.praised:
			tv_title.setText("赞");
			break;
		case AppConstants.MessageType.discussed:
			tv_title.setText("评论");
			break;
		default:
			tv_title.setText("系统消息");
			break;
		}
		NotifyMsgListView notifyMsgListView = new NotifyMsgListView(this, type);
		((FrameLayout) findViewById(R.id.notify_layout)).addView(notifyMsgListView);
		// init runs after the view is attached to the layout.
		notifyMsgListView.init(AppPrefs.getUserId());
	}
}
