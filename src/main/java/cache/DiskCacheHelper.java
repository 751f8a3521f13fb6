/*
 * Gives the path of a named subdirectory of the app cache directory. One shared instance is kept
 * and replaced whenever a different subdirectory is asked for.
 */
package cache;

import android.content.Context;

import java.io.File;

/**
 * 应用磁盘缓存目录（应用缓存目录下的子目录；图片加载器的缓存另在 "images" 子目录）。
 */
public class DiskCacheHelper {

	private static final String DEFAULT_DIR = "data";
	private static DiskCacheHelper instance;
	private final File cacheDir;

	private DiskCacheHelper(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * @param uniqueName 子目录名，null 时用默认目录
	 */
	public static synchronized DiskCacheHelper getInstance(Context context, String uniqueName) {
		// A null name gives the "data" subdirectory.
		File dir = new File(context.getCacheDir(), uniqueName == null ? DEFAULT_DIR : uniqueName);
		if (instance == null || !instance.cacheDir.equals(dir)) {
			instance = new DiskCacheHelper(dir);
		}
		// The directory is created on every call if it is missing, so a deleted one comes back.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return instance;
	}

	public String getDiskCachePath() {
		return cacheDir.getAbsolutePath();
	}
}
