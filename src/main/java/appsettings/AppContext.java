/*
 * Holds the application Context and, once built, starts AppWhitelistTask on its own thread with
 * this object.
 */
package appsettings;

import android.content.Context;

/**
 * 应用设置的上下文；创建时在后台线程写入默认设置。
 */
public class AppContext {

	final Context context;

	public AppContext(Context context) {
		this.context = context;
		new Thread(new AppWhitelistTask(this)).start();
	}
}
