/*
 * Keeps an app-wide list of open activities so screens can be finished one at a time, by class, or
 * all but one class. Activities enter through addActivity and leave through
 * finishActivity(Activity), which the class-based methods call for each match. The list is shared
 * through a singleton that is created on first use.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开中的 Activity 栈。
 */
public class AppActivityManager {

	private static AppActivityManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	private AppActivityManager() {
	}

	public static synchronized AppActivityManager getActivityManager() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/** 移出栈并结束该 Activity */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removing before the finishing check means an activity that is already finishing
			// still leaves the list.
			activityStack.remove(activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 结束该类的所有实例 */
	public void finishActivity(Class<?> cls) {
		// This loops over a copy because finishActivity removes from activityStack, which would
		// break an iterator over the list itself.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			// The class must match exactly, so instances of subclasses of cls are not finished.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	/** 结束除 except 类以外的所有 Activity */
	public void finishAllActivity(Class<?> except) {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(except)) {
				finishActivity(activity);
			}
		}
	}

	public void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
