/*
 * Drives the circle screens under Robolectric, each test logging in as a seeded phone number and
 * reaching the circle list through the main screen's play tab. openList, openCircle, menu and
 * submit are the shared steps the tests chain together: the list is opened first, a circle's home
 * is opened from it, and the home's title-bar menu leads on to the edit screen. The list activity
 * stays alive underneath, so after a change made on a later screen the tests check the list's
 * texts again. Toast texts and the bracketed view texts are compared as literal strings.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.rongc.shxj.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import entity.ProductEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles: the list from the play page, search, create, the circle's home, edit and dismiss. */
public class CircleTest extends ScreenTestCase {

	/**
	 * Returns the controller rather than the activity, so ownerDismissesTheCircle can drive the
	 * list's lifecycle at the end. The wait for "个兴趣圈]", the end of the list's count header, makes
	 * sure the list data has arrived before a caller taps a row.
	 */
	ActivityController<CircleListActivity> openList(String phone) {
		login(phone);
		MainHomeActivity main = start(MainHomeActivity.class);
		main.findViewById(R.id.tab_xplay).performClick();
		idle();
		shown(main, R.id.circle_layout).performClick();
		ActivityController<CircleListActivity> list = follow(main, CircleListActivity.class);
		waitFor("the circle list", () -> texts(list.get()).contains("个兴趣圈]"));
		return list;
	}

	/**
	 * Taps the row whose text matches name and follows the start of the circle's home. A non-null
	 * circleEntity marks the detail load as finished, which the later checks on the logo, the
	 * counts and the follow button need.
	 */
	static ActivityController<CircleHomeActivity> openCircle(CircleListActivity list, String name) {
		tap(list.findViewById(R.id.circleListView), name);
		ActivityController<CircleHomeActivity> home = follow(list, CircleHomeActivity.class);
		waitFor("the circle's detail", () -> home.get().circleEntity != null);
		return home;
	}

	/**
	 * Used for the owner's "不看某些图" and "管理" entries; the title bar's right button opens a popup
	 * that is searched by the item's text.
	 */
	static void menu(CircleHomeActivity home, String item) {
		home.findViewById(R.id.right_layout).performClick();
		clickInPopup(item);
	}

	/**
	 * The create and edit screens put their submit action on the same right_layout id that the
	 * circle's home uses for its menu.
	 */
	static void submit(Activity a) {
		a.findViewById(R.id.right_layout).performClick();
	}

	@Test
	public void createCircleWithACoverFromTheCamera() throws Exception {
		// The create screen checks the name first, then the intro, then the cover; each submit
		// with the next field missing shows that field's own toast and leaves the screen open.
		CircleListActivity list = openList("13800000001").get();
		shown(list, R.id.btn_create_circle).performClick();
		CircleCreateActivity create = next(list, CircleCreateActivity.class);
		submit(create);
		assertEquals("亲，需给圈子赐名噢", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.edit_circle_name)).setText("摄影圈");
		submit(create);
		assertEquals("亲，圈子的CEO要负责填写圈子简介的", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.edit_circle_introduce)).setText("拍照爱好者");
		// The camera comes back without a photo: a cover is still wanted.
		create.findViewById(R.id.iv_circle_cover).performClick();
		clickInDialog("拍照");
		// getNextStartedActivity takes the camera intent off the queue so it can be answered below
		// with receiveResult.
		Intent camera = shadowOf(create).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// RESULT_CANCELED with no data stands for backing out of the camera without a picture.
		shadowOf(create).receiveResult(camera, Activity.RESULT_CANCELED, null);
		submit(create);
		assertEquals("亲，请上传一张圈子背景图吧", ShadowToast.getTextOfLatestToast());
		// The photo taken is uploaded at once; submitting creates the circle.
		create.findViewById(R.id.iv_circle_cover).performClick();
		clickInDialog("拍照");
		camera = shadowOf(create).getNextStartedActivity();
		// Writes a 40x30 picture to the path the activity keeps in takePhoto, so the RESULT_OK
		// with null data that follows has a file to read.
		image(new File(create.takePhoto), 40, 30, 0);
		shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
		// hasUpload becomes true once the camera cover's upload completes; only after that is a
		// second cover picked.
		waitFor("the cover's upload", () -> create.hasUpload);
		// Another cover, submitted before its upload ends, is the one kept, and the circle is created once.
		create.findViewById(R.id.iv_circle_cover).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(create, image("cover.png", 40, 30, 0));
		submit(create);
		waitFor("the circle created", create::isFinishing);
		// The list still underneath is expected to show the seeded 萌宠圈 (6 pictures, 2 people)
		// followed by the new circle in the "我创建的兴趣圈" section.
		waitFor("the new circle in my circles", () -> texts(list).contains("[我创建的兴趣圈][萌宠圈][晒晒你家的宠物][6张图  2人][摄影圈][拍照爱好者]"));
		assertEquals("成功创建圈子摄影圈", ShadowToast.getTextOfLatestToast());
		// Six children for the six seeded works, so a work must not be added twice when the list
		// reloads.
		assertEquals("the newest works once each", 6, ((ViewGroup) list.findViewById(R.id.latest_image_layout)).getChildCount());
		// A logo ending in .png shows the album cover replaced the camera photo uploaded first.
		assertTrue(openCircle(list, "摄影圈").get().circleEntity.logo.endsWith(".png"));
	}

	@Test
	public void searchCirclesByNameOrIntro() {
		// Each pair below is a query and a regex over the search view's texts; an empty regex
		// means there is nothing to wait for.
		CircleListActivity list = openList("13800000003").get();
		View search = list.findViewById(R.id.circleSearchView);
		EditText box = (EditText) list.findViewById(R.id.edit_search);
		// each hit once: a circle joined is not listed again under 全部兴趣圈
		String[][] found = { { "", "" }, { "圈", "[^萌彩]*\\[我加入的兴趣圈]\\[萌宠圈][^萌彩]*\\[全部兴趣圈]\\[彩绘圈][^萌彩]*" },
				{ "手绘", "[^萌彩]*\\[全部兴趣圈]\\[彩绘圈]\\[手绘爱好者][^萌彩]*" }, { "游泳", "" } };
		// The [^萌彩]* parts stop 萌宠圈 or 彩绘圈 from appearing anywhere else: for "圈", 萌宠圈 must sit
		// under joined circles and 彩绘圈 only under all circles; "手绘" finds 彩绘圈 by its intro 手绘爱好者.
		for (String[] f : found) {
			box.setText(f[0]);
			// A key down and up of Enter stand for the keyboard's search action.
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
			// An empty box searches nothing; a word shows the results in place of the list.
			assertEquals(f[0].isEmpty() ? View.GONE : View.VISIBLE, search.getVisibility());
			if (!f[1].isEmpty()) waitFor("results for " + f[0], () -> texts(search).matches(f[1]));
		}
		// Checked after the loop because "游泳", the last query, has no results to wait for; the
		// toast names the word searched.
		waitFor("nothing found", () -> "亲，没有搜索到“游泳”相关兴趣圈".equals(ShadowToast.getTextOfLatestToast()));
		// Clearing the box brings the list back.
		list.findViewById(R.id.iv_clear_search).performClick();
		assertEquals("", box.getText().toString());
		assertEquals(View.GONE, search.getVisibility());
		assertEquals(View.VISIBLE, list.findViewById(R.id.circleListView).getVisibility());
	}

	@Test
	public void circleHomePagesWorksFollowsAndShowsMembers() throws Exception {
		// moreWorks adds works to the seed so 彩绘圈 has 28, enough for a second page.
		reseed(ScreenTestCase::moreWorks);
		CircleListActivity list = openList("13800000001").get();
		CircleHomeActivity home = openCircle(list, "彩绘圈").get();
		// A message to the owner, asked for at once (the owner's account may not have come yet), opens the chat, once.
		home.findViewById(R.id.right_layout).performClick();
		ListView items = (ListView) popup();
		// The first menu row's view is built from the adapter and clicked at once, before the
		// circle's owner may be known.
		items.getAdapter().getView(0, null, items).performClick();
		// Waits because the chat can only start once the owner's id has arrived.
		waitFor("the chat", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("10002", chat.getStringExtra("userId"));
		// 28 works arrive as a page of 18 and then 10 more, the count read from the header.
		waitFor("the first page", () -> home.productLists.size() == 18 && texts(home).contains("[取消关注][手绘爱好者][作品(28)][用户(3)]"));
		// Pulling with false loads the next page; pulling with true, as later, reloads from the
		// first page.
		pull(home.circleHomeListView, false);
		waitFor("the second page", () -> home.productLists.size() == 28);
		pull(home.circleHomeListView, false);
		// The third pull finds nothing more: a toast, the refresh indicator stopped, and the page
		// counter left at 2.
		waitFor("the end", () -> "没有更多作品了".equals(ShadowToast.getTextOfLatestToast()) && !home.circleHomeListView.isRefreshing());
		assertEquals(2, home.currentProductPage);
		pull(home.circleHomeListView, true);
		waitFor("page one again", () -> home.productLists.size() == 18 && !home.circleHomeListView.isRefreshing());
		// A work opens its detail.
		ListView rows = home.circleHomeListView.getRefreshableView();
		((ViewGroup) rows.getChildAt(rows.getHeaderViewsCount())).getChildAt(0).performClick();
		// The first cell of the first row below the list headers opens that work's detail with its
		// ProductEntity as an extra.
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("21020", ((ProductEntity) detail.getSerializableExtra("productEntity")).productId);
		// Leaving the circle takes it off my list and me off its members; following again brings both back.
		shown(home, R.id.btn_follow).performClick();
		// Leaving drops the counts from 28 to 25 works and 3 to 2 members, and the list underneath
		// loses 彩绘圈.
		waitFor("left", () -> texts(home).contains("[关注][手绘爱好者][作品(25)][用户(2)]") && !texts(list).contains("彩绘圈"));
		shown(home, R.id.msg_tab).performClick();
		// The members tab reuses the same list view, showing each member's name and fan count.
		waitFor("the members", () -> texts(home).contains("[画师阿紫][粉丝 3][路人甲][粉丝 0]"));
		shown(home, R.id.btn_follow).performClick();
		waitFor("joined", () -> texts(home).contains("[取消关注]") && texts(list).contains("[我加入的兴趣圈][彩绘圈]"));
		pull(home.circleHomeListView, true);
		// A pull on the members tab reloads them and now shows 小明 as well.
		waitFor("the members refreshed", () -> texts(home).contains("[小明]"));
		// rows is the list view that now shows members, so tapping 路人甲 opens that user's home with
		// id 10004.
		tap(rows, "路人甲");
		assertEquals("10004", next(home, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));
		// The earlier chat was the only extra screen started, so the menu click opened it exactly
		// once.
		assertNull("the chat opened once", shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void ownerHidesWorksAndEditsTheCircle() throws Exception {
		CircleListActivity list = openList("13800000001").get();
		CircleHomeActivity home = openCircle(list, "萌宠圈").get();
		waitFor("the works", () -> home.productLists.size() == 6);
		// shown returns null because the owner gets no follow button.
		assertNull("the owner has no follow button", shown(home, R.id.btn_follow));
		menu(home, "不看某些图");
		ListView rows = home.circleHomeListView.getRefreshableView();
		ViewGroup row = (ViewGroup) rows.getChildAt(rows.getHeaderViewsCount());
		// Cell 1 is tapped twice so it ends unselected; cells 0 and 2 stay selected, hiding works
		// 20011 and 20008 and leaving 4 of 6.
		for (int i : new int[] { 0, 1, 1, 2 }) row.getChildAt(i).performClick();
		shown(home, R.id.btn_submit).performClick();
		waitFor("two works hidden, the tab counting four", () -> home.productLists.size() == 4 && texts(home).contains("[作品(4)]"));
		// The list underneath updates its picture count for the circle to 4 as well.
		waitFor("the circle list counting four", () -> texts(list).contains("[萌宠圈][晒晒你家的宠物][4张图  2人]"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertNull(shown(home, R.id.btn_submit));
		for (ProductEntity p : home.productLists) assertFalse(p.productId.equals("20011") || p.productId.equals("20008"));

		menu(home, "管理");
		CircleEditActivity edit = next(home, CircleEditActivity.class);
		assertTrue(texts(edit).contains("[萌宠圈][晒晒你家的宠物]"));
		EditText intro = (EditText) edit.findViewById(R.id.edit_circle_introduce);
		// An empty intro is refused with a toast and the screen stays open.
		intro.setText("");
		edit.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入圈子说明", ShadowToast.getTextOfLatestToast());
		intro.setText("猫猫狗狗");
		edit.findViewById(R.id.iv_circle_cover).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(edit, image("picked.jpg", 40, 30, 0));
		waitFor("the cover's upload", () -> edit.hasUpload);
		// Another cover, saved before its upload ends, is the one kept.
		edit.findViewById(R.id.iv_circle_cover).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(edit, image("picked.png", 40, 30, 0));
		edit.findViewById(R.id.btn_submit).performClick();
		waitFor("saved", edit::isFinishing);
		assertEquals("成功修改圈子资料", ShadowToast.getTextOfLatestToast());
		waitFor("the home shows the edit", () -> texts(home).contains("[猫猫狗狗]") && home.circleEntity.logo.endsWith(".png"));
	}

	@Test
	public void ownerDismissesTheCircle() {
		// Controllers are kept so both screens can be destroyed at the end.
		ActivityController<CircleListActivity> listScreen = openList("13800000001");
		CircleListActivity list = listScreen.get();
		ActivityController<CircleHomeActivity> homeScreen = openCircle(list, "萌宠圈");
		CircleHomeActivity home = homeScreen.get();
		menu(home, "管理");
		CircleEditActivity edit = next(home, CircleEditActivity.class);
		// On the edit screen the right button asks to dismiss the circle; saving is btn_submit.
		submit(edit);
		// Kept so its state can be checked after 取消 is pressed.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("[确定要解散“萌宠圈”吗？解散后不能恢复]"));
		clickInDialog("取消");
		assertFalse(confirm.isShowing());
		submit(edit);
		clickInDialog("解散");
		waitFor("dismissed", edit::isFinishing);
		assertEquals("成功解散圈子萌宠圈", ShadowToast.getTextOfLatestToast());
		// Dismissing also finishes the circle's home that opened the edit screen.
		assertTrue("the circle's home closes too", home.isFinishing());
		waitFor("gone from the list", () -> texts(list).contains("[1个兴趣圈]") && !texts(list).contains("萌宠圈"));
		// Closed, the screens leave the event bus.
		homeScreen.pause().stop().destroy();
		listScreen.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(home));
		assertFalse(EventBus.getDefault().isRegistered(list));
	}

	@Test
	public void withoutCirclesTheListOffersToCreateOne() {
		// This user has joined only 彩绘圈, so leaving it empties the user's circles.
		CircleListActivity list = openList("13800000004").get();
		CircleHomeActivity home = openCircle(list, "彩绘圈").get();
		waitFor("the follow state", () -> texts(home).contains("[取消关注]"));
		shown(home, R.id.btn_follow).performClick();
		waitFor("the offer", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("你还没有创建或加入兴趣圈"));
		clickInDialog("创建圈子");
		// The create screen is expected to start from the list activity, not from the circle's
		// home.
		next(list, CircleCreateActivity.class);
	}
}
