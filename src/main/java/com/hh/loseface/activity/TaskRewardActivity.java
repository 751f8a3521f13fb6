/*
 * Shows the task reward screen. It only sets the layout and a title bar with the task reward title
 * and a back button.
 */
package com.hh.loseface.activity;

import android.os.Bundle;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

/**
 * 任务奖励
 */
public class TaskRewardActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_reward);
		initTitleBar(R.string.task_reward, R.drawable.back_btn, 0, 0, 0);
	}
}
