/*
 * Holds decoded bitmaps in a process-wide LRU cache sized to one eighth of the heap limit. On a
 * miss it decodes the file at filePath as RGB_565 and caches the result under key plus path.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * 内存缓存图片，未命中时从对应文件读取。键为 key 与文件路径。
 */
public class BitmapCache {

	private static final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Size is counted in bytes, matching the byte budget given to the constructor.
			return bitmap.getByteCount();
		}
	};

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap, String filePath) {
		if (bitmap != null) {
			mMemoryCache.put(key + filePath, bitmap);
		}
	}

	public static Bitmap getBitmapFromMemCache(String key, String filePath) {
		Bitmap bitmap = mMemoryCache.get(key + filePath);
		if (bitmap == null && filePath != null && new File(filePath).exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// RGB_565 takes two bytes a pixel, half of ARGB_8888, so more images fit the budget.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeFile(filePath, options);
			addBitmapToMemoryCache(key, bitmap, filePath);
		}
		return bitmap;
	}
}
