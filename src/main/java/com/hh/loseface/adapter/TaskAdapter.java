/*
 * Adapter for the task list. Each row shows the name, the description, the reward in points, and
 * one button whose label, enabled state and listener all follow the task's state string.
 */
package com.hh.loseface.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hh.loseface.base.BaseEmojiAdapter;
import com.rongc.shxj.R;

import entity.TaskEntity;

import java.util.List;

/**
 * 任务列表（新手任务、每日任务）：名称、说明、奖励；未完成的按钮由 TaskClickListener 去做
 */
public class TaskAdapter extends BaseEmojiAdapter {
	private final List<TaskEntity> taskList;

	public TaskAdapter(Context context, List<TaskEntity> taskList) {
		super(context);
		this.taskList = taskList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return taskList == null ? 0 : taskList.size();
	}

	@Override
	public Object getItem(int position) {
		return taskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_task, null);
		}
		TaskEntity taskEntity = taskList.get(position);
		((TextView) convertView.findViewById(R.id.tv_task_name)).setText(taskEntity.name);
		((TextView) convertView.findViewById(R.id.tv_task_desc)).setText(taskEntity.desc);
		((TextView) convertView.findViewById(R.id.tv_task_reward)).setText("+" + taskEntity.reward + "积分");
		Button btn_task = (Button) convertView.findViewById(R.id.btn_task);
		// Only the exact string "1" counts as done; null or any other value leaves the task open.
		boolean done = "1".equals(taskEntity.state);
		btn_task.setEnabled(!done);
		// A done task shows 已完成. An open task with id 0 shows 签到, and every other open task shows
		// 去完成.
		btn_task.setText(done ? "已完成" : taskEntity.getId() == 0 ? "签到" : "去完成");
		// Rows are recycled, so the listener must be cleared for done tasks. Otherwise a view that
		// once held an open task would keep its old TaskClickListener.
		btn_task.setOnClickListener(done ? null : new TaskClickListener(this, taskEntity));
		return convertView;
	}
}
