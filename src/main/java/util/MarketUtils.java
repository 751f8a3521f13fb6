/*
 * Opens this app's page in a store app through a market: link built from the package name; when no
 * installed app can handle the link, a short toast warns instead.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.rongc.shxj.R;

public class MarketUtils {

	/** 打开应用市场中本应用的页面 */
	public static void openAppMarket(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showShort(R.string.warn_no_app_market);
		}
	}
}
