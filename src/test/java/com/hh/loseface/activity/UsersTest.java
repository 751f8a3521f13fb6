/*
 * Drives another user's home screen and the rankings screen, waiting each time until the server's
 * answers show up in the bracketed texts of the window. The first test goes from a profile to its
 * comments and follows tabs, opens a followed user, then tries chat before and after logging in.
 * The second checks the rankings as a guest and as a logged-in user, with rows that open user
 * homes and three tabs kept in step with the pager. Each step works on the activity that the
 * previous click started, fetched with next.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's home (profile, tabs, chat), the follow list and the rankings. */
@Config(qualifiers = "h1600dp") // a tall screen lays out every row
public class UsersTest extends AppTestCase {

	@Test
	public void anotherUsersHomeShowsProfileWorksCommentsFollowsAndChats() {
		UserHomeActivity home = start(UserHomeActivity.class, new Intent().putExtra("discussUserId", "10001"));
		waitFor("the profile and works", () -> texts(home).startsWith("[小明][北京][学生][粉丝0][获赞2][爱拍照][作品][评论][访客][把我P成超人][0][1][夏天的海][0][0]"
				+ "[午睡的小猫][2][2][没有更多数据了][小明]"));
		assertFalse(texts(home).contains("只给自己看")); // an unpublished work stays the owner's

		// The tab is looked up by its title inside the indicator only, so the click cannot land on
		// another view with the same text.
		byText(home.findViewById(R.id.id_stickynavlayout_indicator), "评论").performClick();
		waitFor("the comments on their works", () -> texts(home).contains("[画师阿紫][评论了][好可爱]"));
		byText(home.findViewById(R.id.id_stickynavlayout_indicator), "访客").performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_stickynavlayout_viewpager);
		// 访客 is the third tab, page index 2, so this checks that the click turned the pager and
		// did not only mark the tab.
		assertEquals(2, pager.getCurrentItem());
		waitFor("the users they follow", () -> texts(home).contains("[画师阿紫][粉丝3][P图大神][粉丝2][没有更多数据了]"));
		ListView follows = null;
		// The pager's children are not in page order, so the follow list is picked by its content;
		// follows stays null if no page shows that name.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (texts(pager.getChildAt(i)).contains("P图大神")) follows = (ListView) pager.getChildAt(i).findViewById(R.id.id_stickynavlayout_innerscrollview);
		// getChildAt counts the rows now on screen, so with the list at its top, index 1 is the
		// second row, P图大神's.
		follows.getChildAt(1).performClick();
		UserHomeActivity next = next(home, UserHomeActivity.class);
		waitFor("their home", () -> texts(next).startsWith("[P图大神][广州][摄影师][粉丝2][获赞2][有图必P]"));

		// Chat needs a login; logged in, it opens the chat with that user.
		home.findViewById(R.id.btn_sendmsg).performClick();
		next(home, LoginActivity.class);
		login("13800000004");
		home.findViewById(R.id.btn_sendmsg).performClick();
		ChatActivity chat = next(home, ChatActivity.class);
		// The chat is with the owner of the first home, 10001, and not with the user opened from
		// the follow list.
		assertEquals("10001", chat.getIntent().getStringExtra("userId"));
		// The chat screen titles itself with the nickName extra, so the home passes its owner's
		// nickname.
		assertTrue(texts(chat).startsWith("[小明]"));
		// The send button's parent is the input bar, and that bar's first child is the text field
		// typed into here.
		View send = byText(chat.getWindow().getDecorView(), "发送");
		((TextView) ((ViewGroup) send.getParent()).getChildAt(0)).setText("你的猫真可爱");
		send.performClick();
		assertTrue(texts(chat).contains("[你的猫真可爱]"));
	}

	@Test
	public void rankingsTabsAndPagesWithRowsOpeningUsers() {
		RankListActivity guest = start(RankListActivity.class);
		waitFor("the total ranking", () -> texts(guest).contains("登录后查看你的排名"));
		// the top three for a guest too, without a place of their own
		assertTrue(texts(guest).endsWith("[NO.2][P图大神][460][NO.1][画师阿紫][800][NO.3][小明][120][4][路人甲][10][登录后查看你的排名]"));
		// The podium lays places out as 2, 1, 3, which is why NO.1 comes second in the texts; the
		// first place is user 10002.
		guest.findViewById(R.id.iv_no1_user).performClick();
		assertEquals("10002", next(guest, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));

		login("13800000004");
		RankListActivity rank = start(RankListActivity.class);
		// 110 = 120, the third place's score, minus 10, this user's own total.
		waitFor("my place", () -> texts(rank).contains("距离上一名还差110分"));
		assertTrue(texts(rank).contains("[路人甲][4名][0名][总榜值：10][魅力值：0][创意值：2][NO.2][P图大神][460][NO.1][画师阿紫][800][NO.3][小明][120][4][路人甲][10]"));
		rank.findViewById(R.id.iv_no3_user).performClick();
		assertEquals("10001", next(rank, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));
		ListView total = (ListView) ((ViewGroup) rank.viewList.get(0)).getChildAt(0);
		// The row right after the headers is the first data row, fourth place, which is the
		// logged-in user 10004.
		total.getChildAt(total.getHeaderViewsCount()).performClick();
		assertEquals("10004", next(rank, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));

		rank.findViewById(R.id.rb_charm_rank).performClick();
		assertEquals(1, rank.ranklist_pager.getCurrentItem());
		waitFor("the charm ranking", () -> texts(rank.viewList.get(1)).contains("[4][路人甲][0]"));
		assertTrue(texts(rank.viewList.get(1)).contains("距离上一名还差1分"));
		rank.ranklist_pager.setCurrentItem(2); // a swipe to the last page checks its tab
		assertTrue(((RadioButton) rank.findViewById(R.id.rb_originality_rank)).isChecked());
		waitFor("the originality ranking", () -> texts(rank.viewList.get(2)).contains("[4][路人甲][2]"));
		assertEquals(View.VISIBLE, rank.viewList.get(2).getVisibility());
	}
}
