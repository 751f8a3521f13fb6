/*
 * Plain int codes compared with ==; only the no-connection code is negative.
 */
package util;

/** 网络类型，NetworkUtils.getAPNType 的返回值 */
public class NetType {
	public static final int NET_NONE = -1;
	public static final int NET_WIFI = 1;
	public static final int NET_MOBILE = 2;
}
