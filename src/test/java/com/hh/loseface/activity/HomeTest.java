/*
 * Tests the main home activity under Robolectric against a local test server whose JSON data is
 * edited through `db()` before an activity starts. Each test clicks views and polls with `waitFor`
 * until asynchronous replies arrive. Started activities are read from the shadow activity as
 * intents rather than actually launched, and results are fed back with `receiveResult`. The
 * helpers at the end query the server directly through `RequestManager`, find a pager page by its
 * left offset, and count list rows without headers and footers. Another helper plays the crop
 * screen's part so that uploads can be compared byte for byte.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.widget.ApkUpdateDialog;
import com.hh.loseface.widget.RedPacketDialog;
import com.hh.loseface.widget.SignDialog;
import com.rongc.shxj.R;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import app.common.AppPrefs;
import app.common.StorageUtils;
import entity.ProductEntity;
import entity.UserAllInfoEntity;
import request.RequestManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's show hall, play page and me page, banners and the start dialogs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestCase {

	@Test
	public void showHallTabsPageOnAndOpenWorksSearchRankAndAdLine() throws Exception {
		JsonArray works = db().getAsJsonArray("products");
		for (int i = 0; i < 10; i++) { // 21 shown works: a second page of 3
			JsonObject w = works.get(works.size() - 1).getAsJsonObject().deepCopy();
			// Each copy gets its own `productId`, 20100 + i, so the ten copies carry ids 20100 to
			// 20109.
			w.addProperty("productId", "" + (20100 + i));
			works.add(w);
		}
		MainHomeActivity home = start(MainHomeActivity.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.emoji_listView_pager);
		// `page` returns null until the pager has laid the page out, and `rows` turns that into
		// -1, so the condition simply stays false until both the 6 tab pages and 6 rows exist.
		waitFor("the hot tab's works", () -> pager.getChildCount() == 6 && rows(page(pager, 0)) == 6);
		PullToRefreshBase<ListView> hot = page(pager, 0);
		assertTrue(texts(home).contains("[热门][精选][最新][推荐][P图][彩绘]"));
		assertTrue(texts(hot).startsWith("[↓][下拉刷新][1.][2][12][2][2.][1]")); // most praised first, numbered

		// Here `true` pulls from the start to refresh and `false` pulls from the end to load the
		// next page, as the row counts after each pull show.
		pull(hot, true);
		assertTrue(hot.isRefreshing());
		waitFor("the refresh", () -> !hot.isRefreshing());
		assertEquals(6, rows(hot)); // refreshed, not appended
		pull(hot, false);
		// The second page adds one row, so the count goes from 6 to 7.
		waitFor("page 2", () -> !hot.isRefreshing() && rows(hot) == 7);
		pull(hot, false);
		// When the third page comes back empty, the list's mode drops to `PULL_FROM_START`, which
		// disables pulls from the end. That mode change, not a row count, is the sign that loading
		// is done.
		waitFor("page 3", () -> !hot.isRefreshing() && hot.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());
		assertEquals(7, rows(hot));

		// A tab loads its own works on first sight.
		((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_horListView)).getChildAt(0)).getChildAt(5).performClick();
		// Lets the main looper run the pager switch started by the click on the sixth tab before
		// the current item is read.
		idle();
		assertEquals(5, pager.getCurrentItem());
		// The sixth page loads its works only after it is first shown, so its single row is waited
		// for after the switch.
		waitFor("the painted works", () -> rows(page(pager, 5)) == 1);
		assertTrue(texts(page(pager, 5)).contains("[0][3][0][0][8][0][1][30][0]"));

		shown(page(pager, 5), R.id.iv_xshow_image).performClick();
		// The detail screen gets both the clicked work and the list of the page's works it came
		// from.
		ProductDetailActivity detail = next(home, ProductDetailActivity.class);
		assertEquals("20006", ((ProductEntity) detail.getIntent().getSerializableExtra("productEntity")).productId);
		assertEquals(3, ((java.util.List<?>) detail.getIntent().getSerializableExtra("productList")).size());
		waitFor("the work's detail", () -> texts(detail).contains("狗狗"));

		home.findViewById(R.id.edit_search).performClick();
		next(home, SearchActivity.class);
		home.findViewById(R.id.left_layout).performClick();
		next(home, RankListActivity.class);

		assertTrue(texts(home.findViewById(R.id.singlelineBottomView)).contains("上传作品赢红包"));
		home.findViewById(R.id.ad_singleline_layout).performClick();
		// The ad line opens the web view at the server's upload page. `waitClicks` then confirms
		// that the server counted one click for banner 8.
		assertEquals(server.baseUrl() + "page/upload.html", next(home, WebViewActivity.class).getIntent().getStringExtra("urlData"));
		waitClicks("8", 1);
	}

	@Test
	public void playPageEntriesPreviewsBannersAndRefresh() throws Exception {
		login("13800000003");
		// The game entry's web address comes from preferences filled after login, so it is waited
		// for before the play page is opened.
		waitFor("the game address", () -> !AppPrefs.getGameUrl().isEmpty());
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.tab_xplay).performClick();
		waitFor("the play page's sections", () -> texts(home).contains("把我P成超人") && texts(home).contains("萌宠圈")
				&& texts(home).contains("彩绘人像") && texts(home).contains("每日签到领积分") && texts(home).contains("画师阿紫"));

		// Each row pairs an entry's view id with its target. A class means an explicit component
		// is expected; a string means an intent action is expected.
		Object[][] entries = { { R.id.take_photo_layout, MediaStore.ACTION_IMAGE_CAPTURE }, { R.id.theme_layout, ThemeChooseActivity.class },
				{ R.id.album_layout, Intent.ACTION_PICK }, { R.id.game_layout, WebViewActivity.class }, { R.id.ps_layout, SeekPsActivity.class },
				{ R.id.custom_layout, PersonalTailorActivity.class }, { R.id.circle_layout, CircleListActivity.class },
				{ R.id.painter_layout, PainterProductActivity.class }, { R.id.tv_ps_more, PricePsActivity.class },
				{ R.id.tv_caihui_more, PersonalTailorActivity.class }, { R.id.tv_circle_more, CircleListActivity.class },
				{ R.id.tv_painter_more, PainterProductActivity.class } };
		for (Object[] e : entries) {
			home.findViewById((Integer) e[0]).performClick();
			Intent i = shadowOf(home).getNextStartedActivity();
			// The expected value and the intent value are chosen the same way, so the test
			// compares class names for components and action strings for implicit intents.
			assertEquals(e[1] instanceof Class ? ((Class<?>) e[1]).getName() : e[1],
					e[1] instanceof Class ? i.getComponent().getClassName() : i.getAction());
			if (e[0].equals(R.id.game_layout)) assertEquals(server.baseUrl() + "page/game.html", i.getStringExtra("urlData"));
			if (e[0].equals(R.id.take_photo_layout)) { // the shot goes on to the album editor
				// The capture intent names the file the camera should write. The test writes an
				// image there and answers `RESULT_OK`, and the home then passes that path on to
				// `AlbumImgActivity`.
				File shot = new File(((Uri) i.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
				image(shot, 120, 90, 0xffcc8844);
				shadowOf(home).receiveResult(i, Activity.RESULT_OK, null);
				Intent edit = shadowOf(home).getNextStartedActivity();
				assertEquals(AlbumImgActivity.class.getName(), edit.getComponent().getClassName());
				assertEquals(shot.getPath(), edit.getStringExtra("album_image_path"));
			}
		}

		// Previews open what they show.
		Object[][] previews = { { R.id.ps_listview, PsProductActivity.class, "joinId", "30002" },
				{ R.id.circle_listview, CircleHomeActivity.class, "circleId", "60002" },
				{ R.id.color_draw_dr_layout, UserHomeActivity.class, "discussUserId", "10002" } };
		for (Object[] p : previews) {
			((ViewGroup) home.findViewById((Integer) p[0])).getChildAt(0).performClick();
			Intent i = shadowOf(home).getNextStartedActivity();
			assertEquals(((Class<?>) p[1]).getName(), i.getComponent().getClassName());
			// The extra is read untyped and turned into a string, so the check passes whether the
			// id was put in as a number or as text.
			assertEquals(p[3], String.valueOf(i.getExtras().get((String) p[2])));
		}
		((ViewGroup) home.findViewById(R.id.painter_listview)).getChildAt(0).performClick();
		assertEquals("20006", ((ProductEntity) shadowOf(home).getNextStartedActivity().getSerializableExtra("productEntity")).productId);

		// Pull to refresh reloads the PS requests, and the coloured works and their painters in place of the old ones.
		PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) home.findViewById(R.id.pull_scrollView);
		ViewGroup painters = (ViewGroup) home.findViewById(R.id.color_draw_dr_layout);
		// The first painter view is kept, so that a different child after the refresh shows the
		// rows were rebuilt and not merely kept.
		View painter = painters.getChildAt(0);
		pull(scroll, true);
		assertTrue(scroll.isRefreshing());
		waitFor("the PS requests again", () -> !scroll.isRefreshing());
		waitFor("the coloured works again", () -> painters.getChildAt(0) != painter);
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.color_draw_layout)).getChildCount());
	}

	@Test
	public void bannersActByTheirActionTypeAndAreCounted() throws Exception {
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.tab_xplay).performClick();
		ViewPager top = (ViewPager) home.findViewById(R.id.bannerPagerView).findViewById(R.id.viewpager);
		// A listener on the third banner is part of the condition, which makes sure the lower
		// banners are bound as well as the two top pager children.
		waitFor("the banners", () -> top.getChildCount() == 2 && home.findViewById(R.id.iv_threeBanner).hasOnClickListeners());
		// A sorted set makes the assertion independent of which pager child holds which banner.
		java.util.Set<String> opened = new java.util.TreeSet<>();
		for (int i = 0; i < 2; i++) {
			top.getChildAt(i).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			// The regex cuts the class name down to its simple name, and missing extras print as
			// "null". A product banner therefore reads "ProductDetailActivity null20004".
			opened.add(intent.getComponent().getClassName().replaceAll(".*\\.", "") + " " + intent.getExtras().get("urlData") + intent.getExtras().get("productId"));
		}
		assertEquals("[ProductDetailActivity null20004, WebViewActivity " + server.baseUrl() + "page/welfare.htmlnull]", opened.toString());
		home.findViewById(R.id.iv_oneBanner).performClick();
		assertEquals("10002", next(home, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));
		home.findViewById(R.id.iv_twoBanner).performClick();
		assertEquals("30002", shadowOf(home).getNextStartedActivity().getStringExtra("joinId"));
		// Each of banners 1 to 4 must have been counted exactly once on the server.
		for (String id : new String[] { "1", "2", "3", "4" }) waitClicks(id, 1);

		// A download banner fetches the package with a notification, then offers it to install.
		home.findViewById(R.id.iv_threeBanner).performClick();
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		File apk = new File(StorageUtils.DIR_DOWNLOAD, "camera.apk");
		// Both the full 64 × 1024 = 65536-byte file and the install intent are waited for, so the
		// file is complete before the install intent is checked.
		waitFor("the download", () -> apk.length() == 64 * 1024 && shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/camera.apk"));
		assertNotNull(notification(home).contentIntent);
		waitClicks("5", 1);
	}

	@Test
	public void playBannersTurnGoBackAndStopWithTheScreen() throws Exception {
		JsonArray banners = db().getAsJsonArray("banners");
		for (int i : new int[] { 0, 5 }) { // a third top banner, a second line at the bottom
			JsonObject b = banners.get(i).getAsJsonObject().deepCopy();
			// Putting "1" in front of the copied id keeps the copy distinct from the banner it was
			// taken from.
			b.addProperty("id", "1" + b.get("id").getAsString());
			b.addProperty("name", "又一条");
			banners.add(b);
		}
		// A controller is kept so that the test can later pause, stop and destroy the activity.
		ActivityController<MainHomeActivity> c = Robolectric.buildActivity(MainHomeActivity.class).setup();
		MainHomeActivity home = c.get();
		home.findViewById(R.id.tab_xplay).performClick();
		View play = home.findViewById(R.id.xPlayView);
		ViewPager top = (ViewPager) play.findViewById(R.id.viewpager);
		TextView line = (TextView) play.findViewById(R.id.tv_ad_content);
		// Only 2 pager children are expected at first even though there are 3 top banners.
		waitFor("the banners", () -> top.getChildCount() == 2 && play.findViewById(R.id.singlelineBottomView).getVisibility() == View.VISIBLE);
		// The top banners turn every 4 s, the line every 3 s; swiped back, the banner before stays in the pager.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		assertEquals(3, top.getCurrentItem());
		assertEquals("每日签到领积分", line.getText().toString());
		top.setCurrentItem(2, true);
		idle();
		assertEquals(3, top.getChildCount());
		// With the screen closed, neither turns any more.
		c.pause().stop().destroy();
		// Eight more seconds would be two top turns and two line turns if the timers were still
		// running; the unchanged item and text show they stopped with the destroy.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		assertEquals(2, top.getCurrentItem());
		assertEquals("每日签到领积分", line.getText().toString());
	}

	@Test
	public void mePageNeedsLoginShowsTheUserAndOpensItsEntries() throws Exception {
		// The controller is kept so that a pause and resume later make the me page reload the
		// signature.
		ActivityController<MainHomeActivity> c = Robolectric.buildActivity(MainHomeActivity.class).setup();
		MainHomeActivity home = c.get();
		home.findViewById(R.id.tab_user).performClick();
		next(home, LoginActivity.class);
		// When logged out, the user tab only starts login and the show hall stays visible, so the
		// tab does not switch.
		assertEquals(View.VISIBLE, home.findViewById(R.id.xShowListViewPager).getVisibility());

		login("13800000001");
		home.findViewById(R.id.tab_user).performClick();
		View me = home.findViewById(R.id.userhomeView);
		// The wallet balance is the value waited for before the whole header is checked in order.
		waitFor("the header and balances", () -> texts(me).contains("50.0元"));
		assertTrue(texts(me).startsWith("[小明][北京][学生][粉丝0][获赞2][爱拍照][我的][作品][评论][访客][我的任务][我的红包][2.00元][我的钱包][50.0元][我的积分][120积分]"));
		Object[][] entries = { { R.id.home_setting_layout, SettingActivity.class }, { R.id.iv_left, SettingActivity.class },
				{ R.id.home_wallet_layout, UserWalletActivity.class }, { R.id.home_order_layout, UserOrderActivity.class },
				{ R.id.home_myps_layout, UserPricePsActivity.class }, { R.id.red_packet_layout, UserRedPacketActivity.class },
				{ R.id.home_task_layout, UserTaskActivity.class } };
		for (Object[] e : entries) {
			me.findViewById((Integer) e[0]).performClick();
			assertEquals(((Class<?>) e[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		me.findViewById(R.id.right_layout).performClick();
		next(home, MessageActivity.class);

		// The signature, after a visit to 账号设置: an empty one is refused, a new one is saved and shown on return.
		me.findViewById(R.id.home_setting_layout).performClick();
		SettingActivity settings = next(home, SettingActivity.class);
		settings.findViewById(R.id.account_set_layout).performClick();
		// The account settings screen is opened and then closed through all its lifecycle steps
		// before the signature is edited.
		follow(settings, AccountSetActivity.class).pause().stop().destroy();
		me.findViewById(R.id.iv_signature_edit).performClick();
		ChangeSignatureActivity edit = next(home, ChangeSignatureActivity.class);
		// With the field empty, the finish button shows a prompt and the screen stays open.
		edit.findViewById(R.id.btn_finish).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) edit.findViewById(R.id.edit_introduce)).setText("今天也要拍照");
		edit.findViewById(R.id.btn_finish).performClick();
		// Saving goes through the server, so the test waits for the edit screen to finish before
		// checking.
		waitFor("the saved signature", edit::isFinishing);
		// Pausing and resuming the home makes it reload the signature. The server's copy is
		// checked too, so both the display and the stored value changed.
		c.pause().resume();
		assertEquals("今天也要拍照", ((TextView) me.findViewById(R.id.tv_signature)).getText().toString());
		assertEquals("今天也要拍照", otherInfo("10001").userDetail.signature);
	}

	@Test
	public void avatarFromTheAlbumAndCoverFromTheCameraAreCroppedAndUploaded() throws Exception {
		login("13800000002");
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.tab_user).performClick();
		View me = home.findViewById(R.id.userhomeView);
		waitFor("the header", () -> texts(me).contains("画师阿紫"));

		me.findViewById(R.id.iv_portrait).performClick();
		clickInDialog("从相册选择");
		File photo = image("album.jpg", 120, 90, 0xffcc8844);
		pickFromAlbum(home, photo);
		byte[] avatar = crop(home, photo);
		// Uploads are checked on the server: the new address contains "/file/", its bytes equal
		// the cropped output, and the app's cached user gets the same address.
		waitFor("the new avatar", () -> otherInfo("10002").userDetail.headImageUrl.contains("/file/"));
		assertArrayEquals(avatar, fetch(otherInfo("10002").userDetail.headImageUrl));
		assertEquals(AppConfig.userMsgEntity.headImageUrl, otherInfo("10002").userDetail.headImageUrl);

		me.findViewById(R.id.user_home_cover).performClick();
		clickInDialog("拍照");
		Intent shoot = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		File shot = image(new File(((Uri) shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 120, 90, 0xffcc8844);
		shadowOf(home).receiveResult(shoot, Activity.RESULT_OK, null);
		byte[] cover = crop(home, shot);
		waitFor("the new cover", () -> otherInfo("10002").userDetail.coverThumbnail.contains("/file/"));
		assertArrayEquals(cover, fetch(otherInfo("10002").userDetail.coverThumbnail));

		// A crop given up uploads nothing.
		me.findViewById(R.id.iv_portrait).performClick();
		clickInDialog("从相册选择");
		// The album answer is given straight to the home with the photo's URI, which leads it to
		// start the crop for result.
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropping = shadowOf(home).getNextStartedActivityForResult().intent;
		String before = otherInfo("10002").userDetail.headImageUrl;
		shadowOf(home).receiveResult(cropping, Activity.RESULT_CANCELED, null);
		// Nothing observable happens when no upload is made, so a fixed pause gives any upload
		// time to land before the address is compared.
		Thread.sleep(300);
		assertEquals(before, otherInfo("10002").userDetail.headImageUrl);
	}

	@Test
	public void updateDialogDownloadsTheApkWithItsNotification() throws Exception {
		// Version code 2 on the server makes the home offer an update as soon as it starts.
		db().getAsJsonObject("update").addProperty("versionCode", 2);
		db().getAsJsonObject("update").addProperty("versionName", "1.1");
		File old = new File(StorageUtils.DIR_DOWNLOAD, "old.apk");
		// An existing `.apk` in the download folder is created so that the test can check that it
		// is deleted once the dialog shows.
		assertTrue(old.createNewFile());
		MainHomeActivity home = start(MainHomeActivity.class);
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof ApkUpdateDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(old.exists()); // old packages go first
		assertEquals("[发现新版本 v1.1][修复已知问题][以后再说][立即更新]", texts(dialog.getWindow().getDecorView()));
		// The right button starts the download and closes the dialog.
		dialog.findViewById(R.id.tv_right_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
		File apk = new File(StorageUtils.DIR_DOWNLOAD, "xshow.apk");
		waitFor("the package", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		// Both paths go through `File` so that the comparison does not depend on how the URI
		// spells the path.
		assertEquals(Uri.fromFile(new File(apk.getPath())).getPath(), new File(install.getData().getPath()).getPath());
		assertEquals(64 * 1024, apk.length());
		assertNotNull(notification(home).contentIntent);

		// A package of under 100 bytes downloads too.
		db().getAsJsonObject("update").addProperty("url", server.baseUrl() + "page/tiny.apk");
		MainHomeActivity again = start(MainHomeActivity.class);
		// A new dialog object is waited for, because the first dialog is still the latest until
		// the second home shows its own.
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != dialog);
		Dialog tiny = ShadowDialog.getLatestDialog();
		tiny.findViewById(R.id.tv_right_btn).performClick();
		waitFor("the small package", () -> shadowOf(again).peekNextStartedActivity() != null);
		assertTrue(new File(StorageUtils.DIR_DOWNLOAD, "tiny.apk").length() < 100);

		// No newer version: no dialog.
		db().getAsJsonObject("update").addProperty("versionCode", 1);
		start(MainHomeActivity.class);
		Thread.sleep(500);
		idle();
		assertSame(tiny, ShadowDialog.getLatestDialog());
	}

	@Test
	public void afterLoginARedPacketOpensOrTheDayIsSignedAndRedPointsFollowMessages() throws Exception {
		// Stored login type, phone and password make the home log in by itself when it starts.
		AppPrefs.setLoginType(0);
		AppPrefs.setPhoneNum("13800000001");
		AppPrefs.setPassword("123456");
		ActivityController<MainHomeActivity> c = Robolectric.buildActivity(MainHomeActivity.class).setup();
		MainHomeActivity home = c.get();
		waitFor("the red packet", () -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
		Dialog red = ShadowDialog.getLatestDialog();
		red.findViewById(R.id.tv_packet_get).performClick();
		// Runs main-looper tasks that fall due within the next second before the dialog's views
		// are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, red.findViewById(R.id.tv_packet_get).getVisibility());
		assertEquals(View.VISIBLE, red.findViewById(R.id.packet_get_layout).getVisibility());
		assertEquals("5.00", ((TextView) red.findViewById(R.id.tv_price)).getText().toString());
		// The server balance reaches 7.00, which is this 5.00 packet plus the 2.00 packet the log
		// also shows.
		waitFor("the packet received", () -> "7.00".equals(balance().getRedPrice()));
		red.findViewById(R.id.tv_has_get).performClick();
		UserRedPacketActivity packets = next(home, UserRedPacketActivity.class);
		waitFor("the received packet", () -> texts(packets).contains("[7.00]"));
		// the red packet page: its log, the store and the rules
		String log = texts(packets).replaceAll("\\[[-\\d]{10}\\]", "");
		assertTrue(log, log.contains("[登录红包][+5.00][新人红包][+2.00]"));
		packets.findViewById(R.id.right_layout).performClick();
		clickInPopup("商城");
		XXiuStoreActivity store = next(packets, XXiuStoreActivity.class);
		waitFor("the store", () -> store.packageList.size() == 4);
		packets.findViewById(R.id.right_layout).performClick();
		clickInPopup("规则");
		assertTrue(next(packets, WebViewActivity.class).getIntent().getStringExtra("urlData").contains("help6"));
		red.findViewById(R.id.iv_close).performClick();
		assertFalse(red.isShowing());

		// Unread messages light the red points; read, they go out on return.
		c.pause().resume();
		waitFor("the red point", () -> home.findViewById(R.id.iv_red_point).getVisibility() == View.VISIBLE);
		for (View page : new View[] { home.findViewById(R.id.xShowListViewPager), home.findViewById(R.id.xPlayView) })
			assertEquals(View.VISIBLE, page.findViewById(R.id.tv_red_point).getVisibility());
		home.findViewById(R.id.xShowListViewPager).findViewById(R.id.right_layout).performClick();
		MessageActivity messages = next(home, MessageActivity.class);
		// Opening each of the three notification lists is what clears the unread state checked
		// after the next resume.
		for (int row : new int[] { R.id.praised_notify_layout, R.id.discussed_notify_layout, R.id.system_notify_layout }) {
			messages.findViewById(row).performClick();
			NotifyActivity list = next(messages, NotifyActivity.class);
			waitFor("the messages", () -> texts(list).contains("画师阿紫") || texts(list).contains("审核通过"));
		}
		c.pause().resume();
		// The point is hidden with `INVISIBLE`, not `GONE`, so the checks compare against that
		// exact value.
		waitFor("no red point", () -> home.findViewById(R.id.iv_red_point).getVisibility() == View.INVISIBLE);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.xPlayView).findViewById(R.id.tv_red_point).getVisibility());
	}

	@Test
	public void withoutRedPacketTheLoginSignsTheDayIn() throws Exception {
		AppPrefs.setLoginType(0);
		AppPrefs.setPhoneNum("13800000003");
		AppPrefs.setPassword("123456");
		MainHomeActivity home = start(MainHomeActivity.class);
		waitFor("the sign-in", () -> ShadowDialog.getLatestDialog() instanceof SignDialog);
		Dialog sign = ShadowDialog.getLatestDialog();
		// This user gets no red packet on login, so the start shows the sign-in dialog instead.
		assertEquals("[签到成功][已连续签到2天，获得5积分][知道了]", texts(sign.getWindow().getDecorView()));
		sign.findViewById(R.id.tv_left_btn).performClick();
		assertFalse(sign.isShowing());
		home.findViewById(R.id.tab_user).performClick();
		waitFor("the points won", () -> texts(home).contains("465积分"));
	}

	// ---- helpers ----

	/** Waits until the stand-in has counted that many clicks on the banner. */
	void waitClicks(String bannerId, int clicks) throws Exception {
		// The banner object is the server's live JSON, so the `clicks` field the server adds
		// becomes visible to the polling lambda.
		JsonObject banner = null;
		for (JsonElement b : db().getAsJsonArray("banners"))
			if (b.getAsJsonObject().get("id").getAsString().equals(bannerId)) banner = b.getAsJsonObject();
		// The lambda needs a variable that is never reassigned, so the found banner is copied into
		// one.
		JsonObject counted = banner;
		waitFor("banner " + bannerId + " counted", () -> counted.has("clicks") && counted.get("clicks").getAsInt() == clicks);
	}

	static UserAllInfoEntity otherInfo(String userId) {
		// Requests go straight through `RequestManager`. The reply is taken from `Replies.next()`
		// and its `obj` is cast to the expected entity.
		Replies replies = new Replies();
		RequestManager.requestUserOtherInfo(replies, userId);
		return (UserAllInfoEntity) replies.next().obj;
	}

	static entity.BalanceInfo balance() {
		Replies replies = new Replies();
		RequestManager.requestQueryBalance(replies);
		return (entity.BalanceInfo) replies.next().obj;
	}

	@SuppressWarnings("unchecked")
	static PullToRefreshBase<ListView> page(ViewPager pager, int position) {
		// Pager children are not ordered by page, so the page is found by its left edge, which is
		// position times pager width. With a width of 480, page 5 is the child at left 2400, and
		// the method returns null until that child exists.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return (PullToRefreshBase<ListView>) pager.getChildAt(i);
		return null;
	}

	static int rows(PullToRefreshBase<ListView> list) {
		if (list == null) return -1;
		ListView l = list.getRefreshableView();
		// Header and footer views are not counted, so a count of 8 with one header and one footer
		// gives 6 rows.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** The user finishes the crop: android-crop's screen writes its output and answers RESULT_OK. */
	static byte[] crop(Activity host, File source) throws Exception {
		// Takes the crop request the host started for a result and checks that it targets
		// `CropImageActivity` with the source file as its data.
		Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(Uri.fromFile(source), crop.getData());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 40 by 40 image at the requested output and answers `RESULT_OK` with that URI.
		// The returned bytes let callers compare them with what was uploaded.
		image(new File(out.getPath()), 40, 40, 0xff336699);
		shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
		return Files.readAllBytes(new File(out.getPath()).toPath());
	}

	static byte[] fetch(String url) throws Exception {
		// Reads the whole response body, and try-with-resources closes the stream.
		try (java.io.InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	static android.app.Notification notification(Context c) {
		// Reads the notification with id 22 through the shadow `NotificationManager`; both
		// download tests read this one.
		return shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(22);
	}
}
