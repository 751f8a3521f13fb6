/*
 * Walks one other user's home (user 10003) through a follow and an unfollow and checks the result
 * in two places. The checks are the fan count in that home and the current user's own follow list,
 * which is read through the main home's user tab. A logged-out click first routes to login, so
 * login must happen before the follow can go through. `open()` and `myFollows()` each start a
 * fresh activity and wait for its data, so they can be called again after every change and still
 * see the server's current state.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Following and unfollowing another user from their home, seen in my follow list. */
public class FollowTest extends AppTestCase {

	@Test
	public void followAndUnfollowFromTheUsersHome() {
		UserHomeActivity home = open();
		assertEquals("关注", follow(home).getText().toString());
		// Before any login, the follow button does not change state; it starts `LoginActivity`,
		// which `next` is given as the class expected to start.
		follow(home).performClick(); // logged out: login first
		next(home, LoginActivity.class);

		login("13800000004"); // 路人甲 follows 画师阿紫 only
		follow(home).performClick();
		// The follow reaches the server asynchronously, so the test polls until the button text
		// flips instead of asserting right after the click.
		waitFor("followed", () -> "取消关注".equals(follow(home).getText().toString()));
		assertTrue(texts(home).contains("[粉丝3]"));
		// After the follow, this user's list holds two entries: the one they already followed,
		// then user 10003.
		assertTrue(myFollows().contains("[画师阿紫][粉丝3][P图大神][粉丝3]"));

		// A freshly started home must read the follow state from the server, which is why the
		// button already shows the followed text here.
		UserHomeActivity again = open(); // the home opens in the followed state
		assertEquals("取消关注", follow(again).getText().toString());
		follow(again).performClick();
		waitFor("unfollowed", () -> "关注".equals(follow(again).getText().toString()));
		assertTrue(texts(again).contains("[粉丝2]"));
		assertFalse(myFollows().contains("P图大神"));
	}

	private static UserHomeActivity open() {
		UserHomeActivity home = start(UserHomeActivity.class, new Intent().putExtra("discussUserId", "10003"));
		// Either fan count is accepted, 2 before the follow and 3 after, so the same helper serves
		// both states.
		waitFor("P图大神's home", () -> texts(home).contains("[粉丝2]") || texts(home).contains("[粉丝3]"));
		return home;
	}

	private static TextView follow(UserHomeActivity home) {
		// Looks up the button on the given activity each time, so every call sees that activity's
		// current view.
		return (TextView) home.findViewById(R.id.btn_follow);
	}

	/** My home's follow list (the "访客" tab). */
	private static String myFollows() {
		// The follow list shows only once the user tab and then the indicator's "访客" tab are
		// clicked, in that order, each after the previous content has loaded.
		MainHomeActivity main = start(MainHomeActivity.class);
		main.findViewById(R.id.tab_user).performClick();
		View me = main.findViewById(R.id.userhomeView);
		waitFor("my home", () -> texts(me).contains("访客"));
		byText(me.findViewById(R.id.id_stickynavlayout_indicator), "访客").performClick();
		// The first followed user always stays in the list, so their row is used as the sign that
		// the list has loaded in both states.
		waitFor("my follow list", () -> texts(me).contains("[画师阿紫][粉丝3]"));
		return texts(me);
	}
}
