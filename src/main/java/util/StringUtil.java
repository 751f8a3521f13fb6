/*
 * Checks and formats strings for display: phone, email and amount checks by regular expression,
 * counts shortened to units of ten thousand, money rounded by DecimalFormat, and server times cut
 * down to a date. When input can't be parsed, the formatters return it unchanged.
 */
package util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具。服务器时间格式为 DateUtil.formatStr_yyyyMMddHHmmssS（如 "2015-06-01 12:30:45.0"）。
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** 大陆手机号 */
	public static boolean isCellphone(String str) {
		// The whole string must match: 11 digits, a 1 and then 3 to 9, e.g. 13812345678.
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** 金额：整数或小数，如 "20"、"0.5"、".5"、"5." */
	public static boolean isNumber(String str) {
		// A lone "." and any sign are rejected, so negative amounts fail.
		return str != null && str.matches("\\d+\\.?\\d*|\\.\\d+");
	}

	/** 计数显示，一万以上显示为 "1.2万" */
	public static String getNum(String count) {
		if (isEmpty(count)) {
			return "0";
		}
		try {
			long num = Long.parseLong(count.trim());
			if (num < 10000) {
				return String.valueOf(num);
			}
			DecimalFormat format = new DecimalFormat("0.#");
			// Rounding down means 19999 gives 1.9999, shown as "1.9万" and never rounded up to
			// "2万".
			format.setRoundingMode(RoundingMode.DOWN);
			return format.format(num / 10000d) + "万";
		} catch (NumberFormatException e) {
			// Text that isn't a number, or that overflows a long, is shown as given.
			return count;
		}
	}

	/** 金额（元），保留两位小数 */
	public static String getPrice(String amount) {
		return formatMoney(amount, "0.00");
	}

	/** 商品价格（元），去掉多余的 0，如 "9.9"、"10" */
	public static String getPriceDetail(String price) {
		return formatMoney(price, "0.##");
	}

	private static String formatMoney(String amount, String pattern) {
		if (isEmpty(amount)) {
			// Empty input shows zero in the pattern: "0.00" for getPrice and "0" for
			// getPriceDetail.
			return new DecimalFormat(pattern).format(0);
		}
		try {
			// Default rounding is half-even, e.g. "0.125" with "0.00" gives "0.12".
			return new DecimalFormat(pattern).format(Double.parseDouble(amount.trim()));
		} catch (NumberFormatException e) {
			return amount;
		}
	}

	/** 服务器时间转为 "yyyy-MM-dd" */
	public static String getDate(String time) {
		return formatTime(time, "yyyy-MM-dd");
	}

	/** 服务器时间转为 "yyyy年MM月dd日" */
	public static String getDateCN(String time) {
		return formatTime(time, "yyyy年MM月dd日");
	}

	private static String formatTime(String time, String pattern) {
		if (isEmpty(time)) {
			return "";
		}
		try {
			// 只解析到秒，毫秒部分可有可无
			return new SimpleDateFormat(pattern, Locale.CHINA).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
		} catch (ParseException e) {
			// Text that doesn't parse, e.g. a bare "2015-06-01", is returned unchanged.
			return time;
		}
	}

	/** 用 "," 连接 */
	public static String list2String(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String item : list) {
				// The comma goes before every item but the first, so ["a","b"] gives "a,b", and a
				// null or empty list gives "".
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}

	public static void removeFromList(List<String> list, String value) {
		// Removes only the first equal element; list must not be null.
		list.remove(value);
	}
}
