package com.hh.loseface.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.common.AppPrefs;
import app.common.StorageUtils;
import cache.DiskCacheHelper;
import entity.TaskEntity;
import request.RequestManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback, help, about, update and sharing the app. */
public class SettingTest extends AppTestCase {

	/** Logged in as 10001, the me page's setting button opens the settings. */
	private SettingActivity settings(MainHomeActivity home) {
		// The setting button is the iv_left inside the me page's userhomeView, which the tab click
		// shows.
		home.findViewById(R.id.tab_user).performClick();
		home.findViewById(R.id.userhomeView).findViewById(R.id.iv_left).performClick();
		return next(home, SettingActivity.class);
	}

	private MainHomeActivity home() {
		// Logs in before the activity starts so the me page comes up logged in.
		login("13800000001");
		return start(MainHomeActivity.class);
	}

	/**
	 * Creates the folder if needed and fills a file named by its size with zeros, so the sizes
	 * written add up to a known total.
	 */
	private static void write(File dir, int bytes) throws IOException {
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "f" + bytes))) {
			out.write(new byte[bytes]);
		}
	}

	/**
	 * Works only on the dialog shown last.
	 */
	private static void clickDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void cacheSizeIsShownAndCleared() throws Exception {
		File data = new File(DiskCacheHelper.getInstance(RuntimeEnvironment.getApplication(), null).getDiskCachePath());
		File images = ImageLoader.getInstance().getDiskCache().getDirectory();
		// 1 MB + 0.5 MB in a subfolder + 0.5 MB of images = 2.0 MB, so the shown size includes
		// subfolders and both caches.
		write(data, 1024 * 1024);
		write(new File(data, "sub"), 512 * 1024);
		write(images, 512 * 1024);
		SettingActivity s = start(SettingActivity.class);
		waitFor("the cache size", () -> "2.0MB".equals(((TextView) s.findViewById(R.id.tv_cache_size)).getText().toString()));
		s.findViewById(R.id.clear_cache_layout).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[当前缓存2.0MB，确定清除吗？]"));
		// The left button cancels: nothing is removed, leaving f1048576 and sub in the data cache
		// plus one image file, 3 entries.
		clickDialog(R.id.tv_left_btn);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, data.list().length + images.list().length);
		s.findViewById(R.id.clear_cache_layout).performClick();
		// The right button clears; afterwards the size reads 0KB and both folders are empty, with
		// the subfolder gone as well.
		clickDialog(R.id.tv_right_btn);
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertEquals("0KB", ((TextView) s.findViewById(R.id.tv_cache_size)).getText().toString());
		assertEquals(0, data.list().length + images.list().length);
	}

	@Test
	public void settingRowsOpenTheirScreens() {
		SettingActivity s = settings(home());
		assertTrue(texts(s).contains("[检查更新][1.0]"));
		// Each pair is a row id and the activity class it should start; only the intent's class
		// name is compared.
		Object[][] rows = { { R.id.tv_share, ShareAppActivity.class }, { R.id.tv_feedback, FeedbackActivity.class },
				{ R.id.tv_app_recommend, RecommendAppActivity.class }, { R.id.tv_common, CommonSetActivity.class },
				{ R.id.tv_my_order, UserOrderActivity.class } };
		for (Object[] row : rows) {
			s.findViewById((Integer) row[0]).performClick();
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
		s.findViewById(R.id.tv_about_us).performClick();
		assertTrue(texts(next(s, AboutUsActivity.class)).contains("[v1.0]"));
		s.findViewById(R.id.tv_give_mark).performClick();
		// Rating the app opens the market page for the package com.rongc.shxj.
		assertEquals("market://details?id=com.rongc.shxj", shadowOf(s).getNextStartedActivity().getDataString());
		// Account settings: the red point goes for good once they were opened.
		assertEquals(View.VISIBLE, s.findViewById(R.id.account_set_red_point).getVisibility());
		s.findViewById(R.id.account_set_layout).performClick();
		next(s, AccountSetActivity.class);
		// A fresh SettingActivity reads the stored state, so the red point stays hidden after the
		// account screen has been opened.
		assertEquals(View.GONE, start(SettingActivity.class).findViewById(R.id.account_set_red_point).getVisibility());
	}

	@Test
	public void settingErrorPaths() {
		// No market installed; logged out the account row asks for login and keeps its red point.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		SettingActivity s = start(SettingActivity.class);
		s.findViewById(R.id.tv_give_mark).performClick();
		assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());
		// Logged out, the account row starts LoginActivity instead of the account settings.
		s.findViewById(R.id.account_set_layout).performClick();
		next(s, LoginActivity.class);
		assertEquals(View.VISIBLE, s.findViewById(R.id.account_set_red_point).getVisibility());
	}

	@Test
	public void updateCheckSaysLatestOrDownloadsTheNewVersion() {
		SettingActivity s = start(SettingActivity.class);
		s.findViewById(R.id.upgrade_layout).performClick();
		waitFor("the answer", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// With version code 0, the server's version counts as newer, so the second check offers an
		// update.
		AppConfig.OSVERSION_CODE = 0; // an older install
		s.findViewById(R.id.upgrade_layout).performClick();
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[发现新版本 v1.0][修复已知问题]"));
		clickDialog(R.id.tv_right_btn);
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		// The download finishes in the background; the installer intent starts only after that.
		waitFor("the installer", () -> shadowOf(s).peekNextStartedActivity() != null);
		Intent install = shadowOf(s).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer points at the downloaded file, which must hold data.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackIsCheckedSentAndClosed() {
		login("13800000001");
		SettingActivity s = start(SettingActivity.class);
		s.findViewById(R.id.tv_feedback).performClick();
		FeedbackActivity f = next(s, FeedbackActivity.class);
		View send = f.findViewById(R.id.btn_resume);
		// The form is checked in a fixed order: feedback type, then content, then contact.
		send.performClick();
		assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
		f.findViewById(R.id.tv_comm_type).performClick();
		idle();
		// Picking entry 1 of the popup's list closes the popup and writes that type into the
		// field.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView()).getChildAt(1).performClick();
		assertFalse(popup.isShowing());
		assertEquals("程序错误", ((TextView) f.findViewById(R.id.tv_comm_type)).getText().toString());
		send.performClick();
		assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.edit_comment_desc)).setText("保存图片时闪退");
		send.performClick();
		assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.edit_contact_way)).setText("13800000009");
		// No network, then the server can't be reached: the text stays for another try.
		ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the real network can be restored after the offline try.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, sending fails before any request is made.
		shadowOf(cm).setActiveNetworkInfo(null);
		send.performClick();
		assertEquals("网络不给力，请检查网络连接", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		// Port 1 on the loopback address refuses connections, so the request fails; the fields
		// keep their text, so the retry below resends the same input.
		AppPrefs.setServerUrl("http://127.0.0.1:1/diys/rs/");
		send.performClick();
		waitFor("the failure", () -> "提交失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		AppPrefs.setServerUrl(server.baseUrl());
		send.performClick();
		waitFor("the thanks", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// A successful send stores a feedback flag in the prefs.
		assertTrue(AppPrefs.hasFeedBack());
		clickDialog(R.id.tv_left_btn);
		assertTrue(f.isFinishing());
		// The server has it: the feedback task is done.
		Replies r = new Replies();
		RequestManager.requestTaskDisposableList(r);
		boolean done = false;
		// Task 26 with state "1" must be in the list the server returns.
		for (TaskEntity t : (List<TaskEntity>) r.next().obj) done |= t.id == 26 && "1".equals(t.state);
		assertTrue(done);
	}

	@Test
	public void helpRowsOpenTheirPages() {
		MainHomeActivity home = home();
		home.findViewById(R.id.tab_user).performClick();
		// The help row appears only after the me page and the help links stored in the prefs have
		// loaded.
		waitFor("the me page and the help links", () -> shown(home, R.id.home_help_layout) != null && texts(home).contains("小明")
				&& !AppPrefs.getSettingindex().isEmpty());
		shown(home, R.id.home_help_layout).performClick();
		HelpActivity h = next(home, HelpActivity.class);
		int[] rows = { R.id.tv_help1, R.id.tv_help2, R.id.tv_help3, R.id.tv_rule1, R.id.tv_rule2, R.id.tv_rule3, R.id.tv_rule4,
				R.id.tv_rule5, R.id.tv_rule6 };
		// Row i opens the web view on page/help(i+1).html at the server's base URL, so the nine
		// rows map to help1..help9 in order.
		for (int i = 0; i < rows.length; i++) {
			h.findViewById(rows[i]).performClick();
			WebViewActivity w = next(h, WebViewActivity.class);
			assertEquals(server.baseUrl() + "page/help" + (i + 1) + ".html",
					shadowOf((android.webkit.WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
		}
	}

	@Test
	public void shareAppAnswersWhatTheShareServiceSays() {
		ShareAppActivity a = start(ShareAppActivity.class);
		a.findViewById(R.id.share_wx).performClick();
		// Without a share result set, sharing reports failure.
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// With a result of 200 set, the next share reports success.
		UMServiceFactory.setShareResult(200);
		a.findViewById(R.id.share_qq).performClick();
		assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recommendedAppIsCountedAndDownloaded() {
		RecommendAppActivity a = start(RecommendAppActivity.class);
		ListView l = (ListView) a.findViewById(R.id.app_listView);
		waitFor("the apps", () -> texts(a).contains("[美颜相机][下载][拼图大师][下载]"));
		l.getChildAt(0).findViewById(R.id.btn_download).performClick();
		waitFor("the download", () -> "开始下载美颜相机".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the installer", () -> shadowOf(a).peekNextStartedActivity() != null);
		// The first app's download is saved as camera.apk in the download folder, and the
		// installer opens that file.
		assertEquals(StorageUtils.DIR_DOWNLOAD + "/camera.apk", shadowOf(a).getNextStartedActivity().getData().getPath());
	}
}
