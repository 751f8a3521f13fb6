/*
 * Exercises the message centre opened from the home title bar: the tab pager with its unread
 * counts, the praise, comment and system lists, deleting a notice while the server is unreachable
 * and then reachable, paging a long comment list, and opening chat. messageCentre and openList
 * wrap the click, next and wait steps the tests repeat. openList clears the toast shadow first so
 * its wait can end either on a filled list or on an error toast. Several tests call RequestManager
 * directly with a Replies collector to change or read backend state between screen steps.
 */
package com.hh.loseface.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.content.CustomerServiceListView;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import entity.DiscussSubmitEntity;
import entity.NotifyCountEntity;
import entity.UserAccountEntity;
import app.common.AppPrefs;
import request.RequestManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, the notification lists and chat. Seed user 10001 has an unread praise, comment and system message. */
public class MessageTest extends AppTestCase {

	/**
	 * The wait looks for text right after the 系统消息 label, which appears only once the counts are
	 * rendered.
	 */
	private MessageActivity messageCentre(MainHomeActivity home) {
		shown(home, R.id.right_layout).performClick();
		MessageActivity m = next(home, MessageActivity.class);
		waitFor("the unread counts", () -> texts(m).contains("系统消息]["));
		return m;
	}

	/**
	 * Toasts are reset first so a toast left from an earlier list cannot end the wait early. More
	 * than one row is needed because the list always carries an end line, and an empty list
	 * instead shows a toast.
	 */
	private NotifyActivity openList(MessageActivity m, int row) {
		ShadowToast.reset();
		m.findViewById(R.id.rb_notify).performClick();
		shown(m, row).performClick();
		NotifyActivity n = next(m, NotifyActivity.class);
		waitFor("the list", () -> list(n).getAdapter().getCount() > 1 || ShadowToast.getTextOfLatestToast() != null);
		return n;
	}

	private static ListView list(NotifyActivity n) {
		return (ListView) n.findViewById(R.id.id_stickynavlayout_innerscrollview);
	}

	@Test
	public void homeIconOpensTabsWithUnreadCountsAndClearsRedPoint() {
		login("13800000001");
		MainHomeActivity home = start(MainHomeActivity.class);
		// The seed user has unread notices, so the home's red point is expected to show without
		// any action.
		waitFor("the red point", () -> home.iv_red_point.getVisibility() == View.VISIBLE);
		MessageActivity m = messageCentre(home);
		assertTrue(texts(m), texts(m).contains("[小秀秀（在线客服）][赞][1][评论][1][系统消息][1]"));
		assertEquals(0, m.message_view_pager.getCurrentItem());
		m.findViewById(R.id.rb_notify).performClick();
		assertEquals(1, m.message_view_pager.getCurrentItem());
		// Switching to the notify tab hides the home's red point with INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, home.iv_red_point.getVisibility());
		// Paging the pager back checks the matching radio button, so tabs and pages stay in step
		// in both directions.
		m.message_view_pager.setCurrentItem(0);
		assertTrue(((RadioButton) m.findViewById(R.id.rb_customer_service)).isChecked());
	}

	@Test
	public void notifyListsOpenTheWorkMarkReadAndDelete() {
		login("13800000001");
		// 海边 reported: a system message with its picture comes above the approval of 我的猫.
		Replies r = new Replies();
		// Reporting work 20002 creates the system message. r.next() waits for its answer, so the
		// message exists before the screens open.
		RequestManager.requestReportProduct(r, "20002", "侵权");
		r.next();
		MainHomeActivity home = start(MainHomeActivity.class);
		MessageActivity m = messageCentre(home);
		NotifyActivity praised = openList(m, R.id.praised_notify_layout);
		// Opening a list clears its own count badge in the message centre.
		assertEquals(View.GONE, m.findViewById(R.id.tv_praise_num).getVisibility());
		assertTrue(texts(praised), texts(praised).startsWith("[赞][画师阿紫][赞了]"));
		ListView l = list(praised);
		l.performItemClick(l.getChildAt(0), 0, 0);
		ProductDetailActivity detail = next(praised, ProductDetailActivity.class);
		waitFor("the work", () -> texts(detail).contains("午睡的小猫"));
		// The avatar on a notice opens the home of the user who acted, passed as discussUserId.
		l.getChildAt(0).findViewById(R.id.iv_user).performClick();
		assertEquals("10002", next(praised, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));

		NotifyActivity system = openList(m, R.id.system_notify_layout);
		assertTrue(texts(system), texts(system).contains("[您的作品发表审核通过]"));
		// The row that showed the reported work, reused for the approval, shows the approved work.
		ListView s = list(system);
		ImageView work = (ImageView) s.getChildAt(0).findViewById(R.id.iv_product);
		waitFor("the reported work", () -> shows(work, 0xff3498db));
		// Rebinding position 1 into the view already showing position 0 checks that the recycled
		// row's image is replaced by the new work's picture and does not keep the old one.
		s.getAdapter().getView(1, s.getChildAt(0), s);
		waitFor("the approved work", () -> shows(work, 0xfff39c12));

		// A long press asks before deleting and opens nothing; a delete the server missed comes back.
		for (boolean reachable : new boolean[] { false, true }) {
			NotifyActivity discussed = openList(m, R.id.discussed_notify_layout);
			assertTrue(texts(discussed), texts(discussed).contains("[评论了][好可爱]"));
			if (!reachable) AppPrefs.setServerUrl("http://127.0.0.1:1/diys/rs/");
			longPress(list(discussed).getChildAt(0));
			// A long press must not also start the work's detail, as a plain click would.
			assertNull(shadowOf(discussed).getNextStartedActivity());
			ShadowDialog.getLatestDialog().findViewById(R.id.tv_left_btn).performClick();
			// A count of 1 means only the end line is left after the local removal.
			assertEquals(1, list(discussed).getAdapter().getCount());
			if (!reachable) waitFor("the failure", () -> "删除失败：网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
			// The URL is restored in both passes, so later requests, including the poll below,
			// reach the test server.
			AppPrefs.setServerUrl(server.baseUrl());
		}
		// The delete is checked on the backend itself by polling the user's comment notices until
		// page one comes back empty.
		waitFor("the delete", () -> {
			Replies q = new Replies();
			RequestManager.requestMessagelist(q, 2, "10001", 1);
			return ((List<?>) q.next().obj).isEmpty();
		});
		NotifyActivity emptied = openList(m, R.id.discussed_notify_layout);
		assertEquals("还没有任何消息", ShadowToast.getTextOfLatestToast());
		// The list's end line is no message: a long press there asks nothing.
		Dialog asked = ShadowDialog.getLatestDialog();
		longPress(list(emptied).getChildAt(0));
		// The same dialog object is still the latest, so no new confirmation was shown for the end
		// line.
		assertSame(asked, ShadowDialog.getLatestDialog());

		// Opening the lists marked all read.
		r = new Replies();
		RequestManager.requestMessageCount(r);
		NotifyCountEntity c = (NotifyCountEntity) r.next().obj;
		// All three unread counts are summed, so any list left unread fails the check.
		assertEquals(0, c.zCount + c.dCount + c.sysCount);
	}

	/**
	 * Reads one pixel near the corner and compares it with PictureTest.near, allowing a small
	 * per-channel difference from decoding. A drawable of any other kind counts as not shown.
	 */
	private static boolean shows(ImageView v, int colour) {
		return v.getDrawable() instanceof BitmapDrawable && PictureTest.near(colour, ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(1, 1));
	}

	/**
	 * The events go to the row's parent list, so its long-click handling runs. x and y are the
	 * row's centre in the list's coordinates. The main looper is advanced two seconds between down
	 * and up, which is past the long-press timeout. The up event reuses the down time so both
	 * belong to one gesture.
	 */
	private static void longPress(View row) {
		View l = (View) row.getParent();
		long t = SystemClock.uptimeMillis();
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		l.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	@Test
	public void manyCommentsCapTheBadgeAndLoadPageByPage() {
		// Another user comments 100 times on a work of 10001's.
		Replies r = new Replies();
		// A second account logs in through the API, and its ids are stored in the prefs, so the
		// following comment requests are sent as that user.
		RequestManager.requestLogin(r, "13800000002", "123456");
		UserAccountEntity other = (UserAccountEntity) r.next().obj;
		AppPrefs.setUserId(other.userId);
		AppPrefs.setTokenId(other.tokenId);
		DiscussSubmitEntity d = new DiscussSubmitEntity();
		d.content = "赞";
		for (int i = 0; i < 100; i++) RequestManager.requestDiscussProduct(r, "20001", d);
		// 101 replies are expected: one for the login plus one for each of the 100 comments.
		waitFor("100 comments", () -> r.messages.size() == 101);
		login("13800000001");
		MessageActivity m = messageCentre(start(MainHomeActivity.class));
		// With 100 new comments plus the seeded one, the badge shows 99+ instead of the number.
		assertTrue(texts(m), texts(m).contains("[评论][99+]"));
		NotifyActivity n = openList(m, R.id.discussed_notify_layout);
		ListView l = list(n);
		// 19 rows is a first page of 18 notices plus the loading line.
		assertEquals(19, l.getAdapter().getCount());
		assertTrue(texts(n).endsWith("[正在加载中]"));
		// Each fling to the end (touch, fling, rest) asks for one page: five more pages, then the end.
		AbsListView.OnScrollListener view = (AbsListView.OnScrollListener) ((ViewGroup) n.findViewById(R.id.notify_layout)).getChildAt(0);
		int flings = 0;
		// With 101 notices at 18 a page, pages two to six add 18, 18, 18, 18 and 11 rows. The
		// sixth fling adds nothing and ends the loop, so flings stays at 5 and the list holds 101
		// notices plus the end line, 102.
		for (int count = 19; ; flings++) {
			l.setSelection(l.getAdapter().getCount() - 1);
			idle();
			int before = count;
			for (int state : new int[] { AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, AbsListView.OnScrollListener.SCROLL_STATE_FLING,
					AbsListView.OnScrollListener.SCROLL_STATE_IDLE })
				view.onScrollStateChanged(l, state);
			// The wait ends on either a larger count or any toast, because the last fling only
			// toasts.
			waitFor("the next page", () -> l.getAdapter().getCount() > before || ShadowToast.getTextOfLatestToast() != null);
			count = l.getAdapter().getCount();
			if (count == before) break;
		}
		assertEquals(5, flings);
		assertEquals(102, l.getAdapter().getCount());
		assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chatOpensOnceLoggedInElseLogin() {
		UserHomeActivity user = start(UserHomeActivity.class, new Intent().putExtra("discussUserId", "10002"));
		waitFor("the user", () -> texts(user).contains("画师阿紫"));
		user.findViewById(R.id.btn_sendmsg).performClick();
		next(user, LoginActivity.class);
		PersonalTailorActivity tailor = start(PersonalTailorActivity.class);
		waitFor("the contact button", () -> tailor.findViewById(R.id.iv_contactkefu).getVisibility() == View.VISIBLE);
		tailor.findViewById(R.id.iv_contactkefu).performClick();
		next(tailor, LoginActivity.class);

		login("13800000001");
		MessageActivity m = messageCentre(start(MainHomeActivity.class));
		// The customer service view is picked out of the pager's children by type, and its first
		// row is clicked.
		for (int i = 0; i < m.message_view_pager.getChildCount(); i++)
			if (m.message_view_pager.getChildAt(i) instanceof CustomerServiceListView)
				((ViewGroup) ((ViewGroup) m.message_view_pager.getChildAt(i)).getChildAt(0)).getChildAt(0).performClick();
		ChatActivity chat = next(m, ChatActivity.class);
		assertEquals("xxiukefu", chat.getIntent().getStringExtra("userId"));
		assertTrue(texts(chat).startsWith("[小秀秀]"));
		// The user home opened before logging in now opens chat, so the login state is read at
		// click time.
		user.findViewById(R.id.btn_sendmsg).performClick();
		ChatActivity chat2 = next(user, ChatActivity.class);
		assertEquals("10002", chat2.getIntent().getStringExtra("userId"));
		assertTrue(texts(chat2).startsWith("[画师阿紫]"));
	}
}
