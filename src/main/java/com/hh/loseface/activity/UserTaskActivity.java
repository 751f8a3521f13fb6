/*
 * Shows the user's tasks in two lists, one-off tasks and daily tasks, each filled from its own
 * request whose result goes to UserTaskHandler. Both lists are requested again on every onResume,
 * and the rule button opens the help page "help7".
 */
package com.hh.loseface.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import entity.TaskEntity;
import request.RequestManager;
import app.common.BannerManager;

import com.hh.loseface.base.BaseActivity;
import com.rongc.shxj.R;

import java.util.List;

/**
 *  个人中心 任务
 */
public class UserTaskActivity extends BaseActivity implements View.OnClickListener {
	ListView task_listview1,task_listview2;

	/**
	 * These lists are not filled by anything shown in this class.
	 */
	List<TaskEntity> newTaskList;
	List<TaskEntity> dayTaskList;

	private Handler handler=new UserTaskHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_user_task);

		this.initTitleBar(R.string.home_task, R.drawable.back_btn,0,0 , R.string.rule);
		findView();
		initData();
	}
	private void findView(){
		task_listview1=(ListView) this.findViewById(R.id.task_listview1);
		task_listview2=(ListView) this.findViewById(R.id.task_listview2);
		task_listview1.setFocusable(false);
		task_listview2.setFocusable(false);
	}

	private void initData() {
		// Since onResume always runs after onCreate, opening the screen sends each of these
		// requests twice.
		RequestManager.requestTaskDisposableList(handler);
		RequestManager.requestTaskDayList(handler);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asking again here refreshes both lists whenever the user returns to this screen.
		RequestManager.requestTaskDisposableList(handler);
		RequestManager.requestTaskDayList(handler);
	}

	@Override
	public void topRightClick(View v) {
		super.topRightClick(v);
		BannerManager.getInstance().skipToHelp(this,  "help7");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
			default:
				break;
		}
	}

}
