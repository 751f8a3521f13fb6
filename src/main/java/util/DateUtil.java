/*
 * Parses date strings in a pattern the caller gives, using the China locale; a mismatch is printed
 * and gives null instead of an exception.
 */
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** 服务器时间格式 */
	public static final String formatStr_yyyyMMddHHmmssS = "yyyy-MM-dd HH:mm:ss.S";

	/** 按 pattern 解析时间，格式不符时返回 null */
	public static Date parse(String date, String pattern) {
		try {
			// A new formatter per call means no SimpleDateFormat, which is not thread-safe, is
			// shared.
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
