/*
 * Fills the task screen's two lists. Message 1201 supplies the list for task_listview1 and 1203
 * the list for task_listview2, each wrapped in a fresh TaskAdapter. The two replies are handled
 * independently.
 */
package com.hh.loseface.activity;

import android.os.Handler;
import android.os.Message;

import com.hh.loseface.adapter.TaskAdapter;

import java.util.List;

class UserTaskHandler extends Handler {
    final UserTaskActivity activity;

    UserTaskHandler(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1201:
                activity.newTaskList = (List) msg.obj;
                // Setting a new adapter replaces the previous one, so a repeated reply shows only
                // the latest list.
                activity.task_listview1.setAdapter(new TaskAdapter(activity, activity.newTaskList));
                break;
            case 1203:
                activity.dayTaskList = (List) msg.obj;
                activity.task_listview2.setAdapter(new TaskAdapter(activity, activity.dayTaskList));
                break;
        }
    }
}
