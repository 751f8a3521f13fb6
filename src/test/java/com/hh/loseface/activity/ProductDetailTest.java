/*
 * Covers a work's detail screen opened from the first picture of the home screen's show hall. It
 * checks swiping through the hall's works and loading more, the author and labels, the preview,
 * praise and the stamp, comments with text, emoji and pictures, comment paging, replies, and the
 * title-bar menu for owners and visitors. open logs in if asked and waits until the comment
 * adapter holds the expected count. drag, tap, row, send, menu and item stand in for touches, list
 * rows, sending and the popup menu. Several steps check the backend through RequestManager
 * afterwards.
 */
package com.hh.loseface.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.AppTestCase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rongc.shxj.R;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.common.StorageUtils;
import entity.DiscussSubmitEntity;
import entity.ResourceEntity;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work's detail reached from the home screen's show hall: pages, author, praise, comments, replies, menu, preview. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDetailTest extends AppTestCase {

	/** Logs in (unless phone is null), opens the home screen and the hall's first work: 小明's 我的猫 (20001). */
	ProductDetailActivity open(String phone, int comments) {
		// Passing null skips the login, so the work opens for a visitor.
		if (phone != null) login(phone);
		MainHomeActivity home = start(MainHomeActivity.class);
		waitFor("the hall's works", () -> shown(home, R.id.iv_xshow_image) != null);
		shown(home, R.id.iv_xshow_image).performClick();
		ProductDetailActivity d = next(home, ProductDetailActivity.class);
		// Waiting for the exact comment count means a test never starts on a half-loaded list.
		waitFor("the work and its comments", () -> texts(d).contains("午睡的小猫") && d.adapter.getCount() == comments);
		return d;
	}

	/**
	 * Sends down, four moves 20 ms apart and an up at 100 ms, all under one down time. From (w−10,
	 * 50) to (10, 50) the moves step a quarter of the distance each.
	 */
	static void drag(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/**
	 * A drag of zero length makes a tap. The looper then runs a second ahead, so click handling
	 * that is posted with a delay fires before the test checks.
	 */
	static void tap(View v) {
		drag(v, 20, 20, 20, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Builds a fresh view with no convertView for position i, so it reflects the adapter's data
	 * even when the list has not laid that row out.
	 */
	static View row(ProductDetailActivity d, int i) {
		return d.adapter.getView(i, null, d.commentListView.getRefreshableView());
	}

	static void send(ProductDetailActivity d, String text) {
		d.edit_discuss.setText(text);
		// The visibility is checked because performClick would still fire on a hidden button.
		assertEquals(View.VISIBLE, d.btn_send_discuss.getVisibility());
		d.btn_send_discuss.performClick();
	}

	/** Opens the title bar's menu and returns its texts. */
	static String menu(ProductDetailActivity d) {
		d.findViewById(R.id.right_layout).performClick();
		// The menu texts are read from the popup after opening. A test that logs in later reads
		// them again to see the change.
		assertTrue(d.popupWindow.isShowing());
		return texts(d.popupWindow.getContentView());
	}

	static View item(ProductDetailActivity d, int id) {
		return d.popupWindow.getContentView().findViewById(id);
	}

	@Test
	public void swipesThroughTheHallsWorksAndLoadsMoreAtTheEnd() {
		ProductDetailActivity d = open("13800000001", 2);
		int n = d.preview_image_pager.getAdapter().getCount();
		assertTrue(n > 2);
		int w = d.preview_image_pager.getWidth();
		// A right-to-left swipe across almost the whole pager width moves to item 1.
		drag(d.preview_image_pager, w - 10, 50, 10, 50);
		assertEquals(1, d.preview_image_pager.getCurrentItem());
		waitFor("the second work", () -> texts(d).contains(d.productList.get(1).description) && !texts(d).contains("午睡的小猫"));
		d.preview_image_pager.setCurrentItem(n - 1, false);
		// Swiping past the last work asks for more, and with none left it only toasts.
		drag(d.preview_image_pager, w - 10, 50, 10, 50);
		waitToast("没有更多数据了~");
		// 小明's private work goes public meanwhile: the next swipe past the end brings it in.
		Replies replies = new Replies();
		// Making work 20003 public on the backend means the next swipe past the end finds one more
		// work.
		RequestManager.requestUpdateStatus(replies, "20003", "2");
		assertEquals(1109, replies.next().what);
		drag(d.preview_image_pager, w - 10, 50, 10, 50);
		waitFor("one more work", () -> d.preview_image_pager.getAdapter().getCount() == n + 1);
		d.preview_image_pager.setCurrentItem(n, false);
		waitFor("the new work", () -> texts(d).contains("只给自己看"));
	}

	@Test
	public void authorLabelsAndPreviewLeadOn() {
		ProductDetailActivity d = open("13800000004", 2);
		d.iv_user.performClick();
		UserHomeActivity user = next(d, UserHomeActivity.class);
		waitFor("the author's home", () -> texts(user).contains("小明"));
		// The first child of the label layout is the work's first label and opens a search for it.
		View label = ((ViewGroup) d.findViewById(R.id.label_layout)).getChildAt(0);
		assertEquals("猫", ((TextView) label).getText().toString());
		label.performClick();
		SearchActivity search = next(d, SearchActivity.class);
		waitFor("the label's works", () -> texts(search).contains("[午睡的小猫]"));
		// A tap on the picture closes an open panel first, then opens the preview; a tap there closes it.
		d.findViewById(R.id.tv_discuss).performClick();
		d.findViewById(R.id.iv_emoticons).performClick();
		assertTrue(d.emojiDiscussGridView.isShowing());
		// The first tap only closes the open emoji panel and starts nothing; the second opens the
		// preview.
		tap(d.preview_image_pager);
		assertFalse(d.emojiDiscussGridView.isShowing());
		assertNull(shadowOf(d).getNextStartedActivity());
		tap(d.preview_image_pager);
		ImagePreviewActivity preview = next(d, ImagePreviewActivity.class);
		ImageView photo = (ImageView) preview.findViewById(R.id.photoView);
		waitFor("the picture", () -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
		tap(photo);
		assertTrue(preview.isFinishing());
	}

	@Test
	public void praisesOnceAndTogglesTheStamp() {
		ProductDetailActivity d = open(null, 2);
		d.tv_praise.performClick();
		// After the failed visitor praise, logging in on the same screen is enough for the next
		// praise to work, so the login is read at click time.
		waitToast("操作失败：请先登录");
		login("13800000004");
		d.tv_praise.performClick();
		// The count rises to 3 and the button is disabled, so a work can be praised once.
		waitFor("the praise", () -> "3".equals(d.tv_praise.getText().toString()) && !d.tv_praise.isEnabled());
		waitFor("the reload", () -> d.productEntity.hasZ());
		d.tv_unpraise.performClick();
		// The stamp counter goes 0 to 1 and back to 0 on a second click, and the praise count
		// stays as it was.
		waitFor("the stamp", () -> d.productEntity.hasC() && "1".equals(d.tv_unpraise.getText().toString()));
		d.tv_unpraise.performClick();
		waitFor("the stamp taken back", () -> !d.productEntity.hasC() && "0".equals(d.tv_unpraise.getText().toString()));
		assertEquals("3", d.tv_praise.getText().toString());
	}

	@Test
	public void commentsWithTextEmojiAndImages() throws Exception {
		ProductDetailActivity d = open("13800000004", 2);
		d.findViewById(R.id.tv_discuss).performClick();
		idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.discuss_layout).getVisibility());
		// With an empty box the send button is hidden.
		assertEquals(View.GONE, d.btn_send_discuss.getVisibility());
		send(d, "好看");
		waitToast("作品评论成功");
		// New comments come first, at row 0, and show the commenter with zero praises.
		waitFor("the text comment", () -> d.adapter.getCount() == 3 && texts(row(d, 0)).contains("[路人甲][0][回复]") && texts(row(d, 0)).contains("[好看]"));
		// An emoji of the server's package (tab 1) is sent at once as a picture comment.
		d.findViewById(R.id.tv_discuss).performClick();
		d.findViewById(R.id.iv_emoticons).performClick();
		ViewGroup emojis = (ViewGroup) d.emojiDiscussGridView.findViewById(R.id.emoji_viewPager);
		waitFor("the emoji package", () -> emojis.getChildCount() > 0 && ((ViewGroup) emojis.getChildAt(0)).getChildCount() > 0);
		// The first emoji on the package page is used; its tag holds the resource whose picture
		// URL the next wait checks.
		ImageView emoji = (ImageView) ((ViewGroup) emojis.getChildAt(0)).getChildAt(0);
		// a tap counts once the emoji's picture is in the disk cache
		String url = ((ResourceEntity) emoji.getTag()).imageUrl;
		waitFor("the emoji's picture", () -> ImageLoader.getInstance().getDiskCache().get(url).exists());
		emoji.performClick();
		waitFor("the emoji comment", () -> d.adapter.getCount() == 4);
		assertEquals(View.VISIBLE, row(d, 0).findViewById(R.id.iv_discuss_image).getVisibility());
		// The built-in smileys (tab 0) go into the text; the delete key takes a whole smiley off.
		d.findViewById(R.id.tv_discuss).performClick();
		d.findViewById(R.id.iv_emoticons).performClick();
		((ViewGroup) ((ViewGroup) d.emojiDiscussGridView.findViewById(R.id.emoji_horListView)).getChildAt(0)).getChildAt(0).performClick();
		GridView smileys = (GridView) d.emojiDiscussGridView.findViewById(R.id.expression_gridView);
		assertEquals(View.VISIBLE, smileys.getVisibility());
		// One smiley is tapped twice, then the grid's last cell, the delete key, removes the whole
		// second smiley. The text must match what one tap left.
		smileys.performItemClick(null, 0, 0);
		String smiley = d.edit_discuss.getText().toString();
		smileys.performItemClick(null, 0, 0);
		smileys.performItemClick(null, smileys.getAdapter().getCount() - 1, 0);
		assertEquals(smiley, d.edit_discuss.getText().toString());
		d.btn_send_discuss.performClick();
		waitFor("the smiley comment", () -> d.adapter.getCount() == 5 && texts(row(d, 0)).contains("[" + smiley + "]"));
		// A picture saved before (shown after the album and the camera), then one from the album.
		image(new File(StorageUtils.SAVE_DIR, "saved.png"), 60, 40, 0);
		d.findViewById(R.id.tv_discuss).performClick();
		d.findViewById(R.id.btn_more).performClick();
		ViewGroup pages = (ViewGroup) d.imageDiscussGridView.findViewById(R.id.image_viewPager);
		idle();
		((ViewGroup) pages.getChildAt(0)).getChildAt(2).performClick();
		waitFor("the saved picture's comment", () -> d.adapter.getCount() == 6);
		assertEquals(View.VISIBLE, row(d, 0).findViewById(R.id.iv_discuss_image).getVisibility());
		d.findViewById(R.id.tv_discuss).performClick();
		d.findViewById(R.id.btn_more).performClick();
		idle();
		((ViewGroup) pages.getChildAt(0)).getChildAt(0).performClick();
		pickFromAlbum(d, image(new File(d.getCacheDir(), "album/a.png"), 60, 40, 0));
		waitFor("the album picture's comment", () -> d.adapter.getCount() == 7);
	}

	@Test
	public void commentListPagesOnPullUp() {
		login("13800000004");
		Replies replies = new Replies();
		// Eighteen comments are posted first, each expecting reply code 1055. Together with the
		// two seeded comments, page one shows 18 and page two brings the other two.
		for (int i = 1; i <= 18; i++) {
			DiscussSubmitEntity e = new DiscussSubmitEntity();
			e.content = "第" + i + "条";
			RequestManager.requestDiscussProduct(replies, "20001", e);
			assertEquals(1055, replies.next().what);
		}
		ProductDetailActivity d = open(null, 18);
		ListView list = d.commentListView.getRefreshableView();
		// Selects the last row so the list sits at its end, then drags the refresh view upward by
		// 250 px to pull up.
		Runnable pullUp = () -> {
			list.setSelection(list.getCount() - 1);
			idle();
			drag(d.commentListView, 100, 300, 100, 50);
		};
		pullUp.run();
		waitFor("page 2", () -> d.adapter.getCount() == 20 && texts(row(d, 19)).contains("好可爱"));
		pullUp.run();
		waitToast("没有更多数据了~");
		// With no more pages the pull mode drops to PULL_FROM_START, so pulling up no longer
		// loads.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, d.commentListView.getMode());
		// A new comment reloads page 1, and pull-up brings page 2 again.
		d.findViewById(R.id.tv_discuss).performClick();
		send(d, "第21条");
		// A new comment reloads page one: 18 rows with the new one first, and 21 comments in all
		// once page two is back.
		waitFor("page 1 with it", () -> d.adapter.getCount() == 18 && texts(row(d, 0)).contains("[第21条]"));
		pullUp.run();
		waitFor("page 2 again", () -> d.adapter.getCount() == 21);
		// Swiped to the next work, once it has loaded, and back, pull-up brings this work's page 2 again.
		d.preview_image_pager.setCurrentItem(1, false);
		// The wait needs both a changed count and a changed work, so it cannot end on the old
		// list.
		waitFor("the next work's detail and comments", () -> d.adapter.getCount() != 21 && d.productEntity != d.productList.get(1));
		d.preview_image_pager.setCurrentItem(0, false);
		// Coming back reloads this work's page one and makes pulling up possible again.
		waitFor("page 1 of the work", () -> d.adapter.getCount() == 18 && texts(row(d, 0)).contains("[第21条]"));
		pullUp.run();
		waitFor("page 2 after the swipe", () -> d.adapter.getCount() == 21);
		list.setSelection(0);
		idle();
		// Pulling down at the top reloads page one and restores the mode to BOTH.
		drag(d.commentListView, 100, 50, 100, 300);
		waitFor("page 1 again", () -> d.adapter.getCount() == 18 && d.commentListView.getMode() == PullToRefreshBase.Mode.BOTH);
	}

	@Test
	public void repliesToACommentAndToAReplyAndPraisesIt() {
		ProductDetailActivity d = open("13800000004", 2);
		// A reply button puts the comment's author into the box's hint, and the next send goes to
		// that author.
		row(d, 1).findViewById(R.id.tv_discuss_reply).performClick();
		assertEquals("回复：画师阿紫", d.edit_discuss.getHint().toString());
		// An empty reply only toasts and sends nothing.
		send(d, "");
		waitToast("还没输入任何评论哦");
		send(d, "同感");
		waitToast("回复成功");
		waitFor("the reply", () -> texts(row(d, 1)).contains("[路人甲 回复 画师阿紫：同感]"));
		ViewGroup replies = (ViewGroup) row(d, 1).findViewById(R.id.reply_layout);
		assertEquals("小明 回复 画师阿紫：谢谢", ((TextView) replies.getChildAt(0)).getText().toString());
		// Clicking an existing reply targets that reply's author instead of the comment's.
		replies.getChildAt(0).performClick();
		assertEquals("回复：小明", d.edit_discuss.getHint().toString());
		send(d, "哈哈");
		waitFor("the reply to a reply", () -> texts(row(d, 1)).contains("[路人甲 回复 小明：哈哈]"));
		// The hot comments above the list take praises and replies too.
		d.hot_discuss_layout.getChildAt(0).findViewById(R.id.tv_discuss_praise).performClick();
		// The hot comment's praise count rises from 1 to 2 while the list's copy is left as it
		// was.
		waitFor("the hot comment's praise", () -> texts(d.hot_discuss_layout).startsWith("[画师阿紫][2]"));
		d.hot_discuss_layout.getChildAt(0).findViewById(R.id.tv_discuss_reply).performClick();
		assertEquals("回复：画师阿紫", d.edit_discuss.getHint().toString());
		row(d, 0).findViewById(R.id.tv_discuss_praise).performClick();
		waitFor("the comment's praise", () -> texts(row(d, 0)).startsWith("[P图大神][1]"));
		row(d, 0).findViewById(R.id.tv_discuss_praise).performClick();
		// A second praise of the same comment is refused by the backend, so only a toast follows.
		waitToast("评论点赞失败：已经赞过了");
	}

	@Test
	public void aVisitorWhoLogsInFromTheMenuAsTheOwnerGetsTheOwnersMenu() {
		ProductDetailActivity d = open(null, 2);
		// A visitor's menu offers chat and report. Logging in as the owner and opening the menu
		// again gives the owner's items, so the menu is built each time it opens.
		assertEquals("[私信作者][分享][保存图片][举报]", menu(d));
		item(d, R.id.tv_chat).performClick();
		next(d, LoginActivity.class);
		login("13800000001");
		assertEquals("[分享][保存图片][仅自己可见][删除]", menu(d));
	}

	@Test
	public void ownerMakesTheWorkPrivatePublicAndDeletesIt() {
		ProductDetailActivity d = open("13800000001", 2);
		assertEquals("[分享][保存图片][仅自己可见][删除]", menu(d));
		// The toggle's label flips between private and public, as the next menu shows.
		item(d, R.id.tv_toggle_public).performClick();
		waitToast("作品仅自己可见");
		assertEquals("[分享][保存图片][所有人可见][删除]", menu(d));
		item(d, R.id.tv_toggle_public).performClick();
		waitToast("作品所有人可见");
		menu(d);
		item(d, R.id.tv_delete).performClick();
		waitToast("删除作品成功");
		// Deleting finishes the screen, and the backend then answers the work's detail with the
		// offline message.
		assertTrue(d.isFinishing());
		Replies replies = new Replies();
		RequestManager.requestImageDetail(replies, "20001");
		assertEquals("作品已下线", replies.next().obj);
	}

	@Test
	public void visitorSavesSharesAndReports() {
		ProductDetailActivity d = open("13800000004", 2);
		// Saving copies the picture from the image cache, so the test waits until it is on disk.
		waitFor("the picture in the cache", () -> d.imageLoader.getDiskCache().get(d.productEntity.url).exists());
		assertEquals("[私信作者][分享][保存图片][举报]", menu(d));
		item(d, R.id.tv_download).performClick();
		waitFor("the save", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已经成功保存在/X秀/"));
		// The saved file's name is the part of the toast after the directory prefix.
		String name = ShadowToast.getTextOfLatestToast().toString().substring("已经成功保存在/X秀/".length());
		assertTrue(new File(StorageUtils.SAVE_DIR, name).length() > 0);
		menu(d);
		item(d, R.id.tv_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		waitToast("分享失败");
		// The first share fails; once setShareResult(200) is set, the same button reports success.
		UMServiceFactory.setShareResult(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.share_weixin).performClick();
		waitToast("分享成功");
		menu(d);
		item(d, R.id.tv_report).performClick();
		View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("[色情][广告][政治][抄袭][其他][取消]", texts(reasons));
		((ViewGroup) ((ViewGroup) reasons.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		waitToast("举报图片成功");
		assertTrue(d.isFinishing());
		Replies replies = new Replies();
		RequestManager.requestImageDetail(replies, "20001");
		assertEquals("作品已下线", replies.next().obj);
	}

	@Test
	public void discussDetailShowsRepliesTakesAPraiseAndReplies() {
		ProductDetailActivity d = open("13800000004", 2);
		// Clicking a comment row opens its detail screen with the one seeded reply.
		row(d, 1).performClick();
		DiscussDetailActivity c = next(d, DiscussDetailActivity.class);
		waitFor("the replies", () -> c.adapter.getCount() == 1);
		ListView list = (ListView) c.findViewById(R.id.replyListView);
		assertTrue(texts(c).contains("[画师阿紫][1][回复][2024-03-01][好可爱]"));
		assertEquals("小明 回复 画师阿紫：谢谢", ((TextView) c.adapter.getView(0, null, list)).getText().toString());
		c.tv_praise.performClick();
		// The praise count goes from 1 to 2, and a second praise is refused.
		waitFor("the praise", () -> "2".equals(c.tv_praise.getText().toString()));
		c.tv_praise.performClick();
		waitToast("点赞失败：已经赞过了");
		// Sending with an empty box toasts and adds nothing.
		c.findViewById(R.id.btn_send_discuss).performClick();
		waitToast("还没输入任何评论哦");
		c.findViewById(R.id.tv_discuss_reply).performClick();
		assertEquals("回复：画师阿紫", c.edit_discuss.getHint().toString());
		c.edit_discuss.setText("同感");
		c.findViewById(R.id.btn_send_discuss).performClick();
		waitToast("回复评论成功");
		waitFor("the reply", () -> c.adapter.getCount() == 2);
		// Replies are listed oldest first, so the new reply to a reply lands at index 2 and the
		// earlier one at index 1.
		c.adapter.getView(0, null, list).performClick();
		assertEquals("回复：小明", c.edit_discuss.getHint().toString());
		c.edit_discuss.setText("好的");
		c.findViewById(R.id.btn_send_discuss).performClick();
		waitFor("the reply to a reply", () -> c.adapter.getCount() == 3
				&& ((TextView) c.adapter.getView(2, null, list)).getText().toString().equals("路人甲 回复 小明：好的"));
		assertEquals("路人甲 回复 画师阿紫：同感", ((TextView) c.adapter.getView(1, null, list)).getText().toString());
	}

	@Test
	public void aWorkOpenedFromANoticeByItsIdGetsItsOwnersMenu() {
		login("13800000001");
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.right_layout).performClick();
		MessageActivity messages = next(home, MessageActivity.class);
		shown(messages, R.id.discussed_notify_layout).performClick();
		NotifyActivity notify = next(messages, NotifyActivity.class);
		ListView list = (ListView) notify.findViewById(R.id.id_stickynavlayout_innerscrollview);
		waitFor("the comment's notice", () -> texts(notify).contains("[画师阿紫][评论了][好可爱]"));
		// A work opened from a notice is loaded by its id alone, and the owner's menu must still
		// follow from it.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ProductDetailActivity d = next(notify, ProductDetailActivity.class);
		waitFor("the work", () -> texts(d).contains("午睡的小猫"));
		assertEquals("[分享][保存图片][仅自己可见][删除]", menu(d));
	}
}
