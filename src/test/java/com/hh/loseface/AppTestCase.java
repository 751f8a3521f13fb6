package com.hh.loseface;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.hh.loseface.activity.MainHomeActivity;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torberio.fontsdk.FontConstants;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.common.AppPrefs;
import app.common.LoginManager;
import app.common.StorageUtils;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets a new Application (Robolectric), a backend stand-in of its own on
 * a free loopback port that the app's server setting points at, and the app's and stand-ins' singletons
 * cleared, since they outlive one Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		for (String[] f : new String[][] { { "app.common.LoginManager", "loginUtils" },
				{ "app.common.AppActivityManager", "instance" }, { "app.common.BannerManager", "bannerManager" },
				{ "app.common.AliPayUtil", "aliPayUtil" }, { "app.common.WxPayUtil", "wxPayUtil" },
				{ "app.update.ApkUpdateManager", "instance" }, { "cache.DiskCacheHelper", "instance" },
				{ "session.SessionManager", "instance" }, { "message.MessageSender", "instance" },
				{ "com.torberio.fontsdk.download.FontDownloader", "instance" },
				{ "com.lidroid.xutils.download.DownloadService", "downloadManager" },
				{ "com.hh.loseface.activity.WalletPickupActivity", "lastAccountEntity" },
				{ "com.hh.loseface.activity.AccountSetActivity", "userAccountEntity" },
				{ "de.greenrobot.event.EventBus", "defaultInstance" } }) {
			setStatic(f[0], f[1], null);
		}
		// the app's folders on this test's own external storage, not the host's /data
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StorageUtils.initAppDir();
		setStatic("app.common.DataStore", "db", AppConfig.getDbutils(AppConfig.getApplication()));
		// BaseActivity registers with the manager that this Application's onCreate took: the one just cleared
		BaseApplication.activityManager = app.common.AppActivityManager.getActivityManager();
		setStatic("com.hh.loseface.activity.ThemeChooseActivity", "themePhotofile", "");
		AppConfig.userMsgEntity = null;
		EMChatManager.getInstance().logout();
		XGPushManager.unregisterPush(null);
		for (SHARE_MEDIA m : SHARE_MEDIA.values()) UMServiceFactory.setTestAccount(m, null);
		UMServiceFactory.setShareResult(UMServiceFactory.SHARE_CANCELLED);
		PayTask.paid = false;
		WXAPIFactory.paid = false;
		server = new StandInServer().start(0);
		AppPrefs.setServerUrl(server.baseUrl());
		FontConstants.BASE_URL = server.fontsUrl();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The stand-in's data, which a test may change before the app asks for it. */
	protected JsonObject db() throws Exception {
		Field f = StandInServer.class.getDeclaredField("db");
		f.setAccessible(true);
		return (JsonObject) f.get(server);
	}

	/** Waits until the stand-in's data shows what a request that the app sends without a handler has stored. */
	protected void waitForStored(String what, Predicate<JsonObject> condition) throws Exception {
		JsonObject db = db();
		waitFor(what, () -> {
			synchronized (server) {
				return condition.test(db);
			}
		});
	}

	static void setStatic(String cls, String field, Object value) throws Exception {
		Field f = Class.forName(cls).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs what the main thread has queued. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds (network answers arrive from other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The activity that {@code from} started last, asserted to be of {@code cls}, created and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return follow(from, cls).get();
	}

	/** As {@link #next}, with the controller that drives the activity's later lifecycle. */
	protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(cls.getSimpleName() + " was not started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** The home screen with the given tab shown (tab_xplay, tab_user). */
	protected static MainHomeActivity home(int tab) {
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(tab).performClick();
		return home;
	}

	/** The texts that a view tree shows, in order, each in brackets. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append('[').append(((TextView) v).getText()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
	}

	/** The first shown view with that id (lists and pagers hold several). */
	protected static View shown(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v.getId() == id) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = shown(((ViewGroup) v).getChildAt(i), id);
				if (found != null) return found;
			}
		return null;
	}

	protected static View shown(Activity a, int id) {
		return shown(a.getWindow().getDecorView(), id);
	}

	protected static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The first shown view whose text is {@code text}. */
	protected static View byText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	/** Clicks the view showing {@code text}, or its row or cell when the text itself takes no clicks. */
	protected static void tap(View root, String text) {
		View v = byText(root, text);
		assertNotNull("no " + text + " in " + texts(root), v);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		idle();
	}

	protected static void click(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** Clicks a view; toast() then tells only what this click showed. */
	protected static void click(Activity a, int id) {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The latest toast's text, null when none was shown. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitToast(String text) {
		try {
			waitFor("the toast", () -> text.equals(toast()));
		} catch (AssertionError e) {
			throw new AssertionError("toast " + text + " not shown, last: " + toast());
		}
	}

	/** The dialog shown last. */
	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	protected static void clickInDialog(String text) {
		tap(dialog().getWindow().getDecorView(), text);
	}

	/** The content of the popup window shown last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The item of the popup menu shown last, clicked. */
	protected static void clickInPopup(String text) {
		idle();
		tap(popup(), text);
	}

	/** Scrolls a pull-to-refresh list to its top (down: refresh) or end (up: next page), drags it and lets go. */
	protected static void pull(PullToRefreshBase<?> v, boolean down) {
		if (v.getRefreshableView() instanceof ListView) {
			ListView list = (ListView) v.getRefreshableView();
			list.setSelection(down ? 0 : list.getCount() - 1);
			idle();
			list.scrollListBy(down ? -100000 : 100000);
			idle();
		}
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = down ? 600 : -600;
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + d, 0));
	}

	/** A picture as a camera or the album leaves it, of one colour: PNG when its name says so, else JPEG. */
	protected static File image(File f, int width, int height, int color) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(f.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** A picture in the app's cache folder. */
	protected static File image(String name, int width, int height, int color) throws Exception {
		return image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), width, height, color);
	}

	/** Picks a picture from the album the way the picker answers. */
	protected static void pickFromAlbum(Activity a, File f) {
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	/** Logs in as a seed user the way the app logs in again on start (LoginManager.loginSelf). */
	protected void login(String phone) {
		AppPrefs.setLoginType(0);
		AppPrefs.setPhoneNum(phone);
		AppPrefs.setPassword("123456");
		LoginManager.getinstance().loginSelf();
		waitFor("login of " + phone, () -> AppConfig.userMsgEntity != null && AppConfig.userMsgEntity.tokenId != null);
	}

	/** A Handler that keeps what RequestManager delivers to it. */
	protected static class Replies extends Handler {
		public final List<Message> messages = new ArrayList<>();

		public Replies() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}

		/** Waits for the next reply and returns it. */
		public Message next() {
			int n = messages.size();
			waitFor("a reply", () -> messages.size() > n);
			return messages.get(n);
		}
	}
}
