/*
 * Sets up all process-wide state once, when the process starts, by writing the static fields of
 * AppConfig and starting the shared libraries. Later code reads those fields directly, so nothing
 * in AppConfig holds a value until onCreate has run.
 */
package com.hh.loseface;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import app.common.AppActivityManager;
import app.common.StorageUtils;
import appsettings.AppContext;
import entity.ImageMessage;
import entity.ResourceEntity;

import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torberio.fontsdk.FontCenter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BaseApplication extends Application {

	public static final String DEFAULT_CHANNEL = "official";

	public static AppActivityManager activityManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is set first so that AppConfig.getApplication works for everything started below.
		AppConfig.application = this;
		activityManager = AppActivityManager.getActivityManager();

		// 屏幕尺寸须先于 AppConstants 加载
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppConfig.mScreenWidth = dm.widthPixels;
		AppConfig.mScreenHeight = dm.heightPixels;

		PackageManager pm = getPackageManager();
		String channel = null;
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
			AppConfig.VERSION_NAME = info.versionName;
			AppConfig.OSVERSION_CODE = info.versionCode;
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// The channel comes from the UMENG_CHANNEL meta-data. A missing key, missing
				// meta-data or failed lookup falls back to DEFAULT_CHANNEL.
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AppConfig.CHANNEL_ID = channel != null ? channel : DEFAULT_CHANNEL;
		// Debug follows the build's debuggable flag, not a constant.
		AppConfig.Debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

		// At most three tasks run at once and the rest wait in the queue. The threads are daemons,
		// each named "pool".
		AppConfig.poolExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "pool");
				t.setDaemon(true);
				return t;
			}
		});
		AppConfig.imageMsgEntity = new ImageMessage();
		AppConfig.resourceEntities = new ArrayList<ResourceEntity>();
		// dbUtils is assigned here, so AppConfig.getDbutils returns this handle rather than
		// creating one.
		AppConfig.dbUtils = DbUtils.create(this, AppConfig.DB_NAME);

		StorageUtils.initAppDir();
		initImageLoader();
		FontCenter.getInstance().init(this);
		// Only the side effect is needed: the constructor starts its background task.
		new AppContext(this);
	}

	private void initImageLoader() {
		File cacheDir = new File(getCacheDir(), "images");
		// Newest requests load first (LIFO) and one size per image is kept in memory. Disk files
		// under cache/images are named by MD5 and are never evicted by size.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// 重新创建 Application 时（如测试）换用新配置
		if (imageLoader.isInited()) {
			imageLoader.destroy();
		}
		imageLoader.init(config);
	}
}
