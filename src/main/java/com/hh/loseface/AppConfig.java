/*
 * Holds process-wide static state: screen size, version, channel, debug flag, a thread pool, the
 * image being made, the signed-in user, the resources in use and the database handle.
 * BaseApplication.onCreate fills these, so they are unset before it runs.
 */
package com.hh.loseface;

import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.DbUtils;

import entity.ImageMessage;
import entity.ResourceEntity;
import entity.UserAccountEntity;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 全局配置与共享状态，由 BaseApplication.onCreate 初始化。
 */
public class AppConfig {

	public static final String DB_NAME = "loseface.db";

	public static int mScreenWidth;
	public static int mScreenHeight;
	public static String VERSION_NAME;
	public static int OSVERSION_CODE;
	public static String CHANNEL_ID;
	public static boolean Debug;

	// 后台线程池
	public static ExecutorService poolExecutor;
	// 当前制作中的图片
	public static ImageMessage imageMsgEntity;
	// 当前登录用户
	public static UserAccountEntity userMsgEntity;
	// 本次编辑用到的资源
	public static List<ResourceEntity> resourceEntities;

	static Application application;
	static DbUtils dbUtils;

	public static Application getApplication() {
		return application;
	}

	public static synchronized DbUtils getDbutils(Context context) {
		// BaseApplication.onCreate already assigns dbUtils, so this creation runs only if that has
		// not happened.
		if (dbUtils == null) {
			dbUtils = DbUtils.create(context.getApplicationContext(), DB_NAME);
		}
		return dbUtils;
	}
}
