/*
 * Builds file names: one from the client id plus the current time to the second with ".png", the
 * other by appending ".jpg" to its argument.
 */
package app.common;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNameUtils {
	
	@SuppressLint("SimpleDateFormat")
	public static String getFileName() {

		Date date = new Date(System.currentTimeMillis());
		// Two calls within the same second produce the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String ymd = dateFormat.format(date);
		String fileName = ymd + ".png";
		return AppPrefs.getClientId() + fileName;
	}
	
	public static String getFileName(String ui_pic_url) {
		return ui_pic_url + ".jpg";
	}
}
