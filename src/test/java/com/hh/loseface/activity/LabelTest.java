/*
 * Drives the label screens through Robolectric against the seeded backend. Each test logs in,
 * reaches the label screen from the user tab through openLabels, then follows, unfollows, searches
 * and opens labels, checking the rendered texts and toasts after each step. Every test starts from
 * the same followed labels and hot labels. The category test reseeds extra category rows before
 * opening. Each screen is fetched with next(...) right after the click that starts it, so steps
 * must stay in that order.
 */
package com.hh.loseface.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Labels: my and hot labels from the me page, label search, all labels by category. */
public class LabelTest extends ScreenTestCase {

	/**
	 * Reaches the label screen the way a user does: log in, open the home, switch to the user tab,
	 * and wait for the me page's data before looking up the label entry with shown(...). It
	 * returns only once the hot label list has arrived, so callers can assert on it at once.
	 */
	DiscoverActivity openLabels() {
		login("13800000001");
		MainHomeActivity main = start(MainHomeActivity.class);
		main.findViewById(R.id.tab_user).performClick();
		waitFor("the me page", () -> texts(main).contains("小明"));
		idle();
		shown(main, R.id.home_label_layout).performClick();
		DiscoverActivity labels = next(main, DiscoverActivity.class);
		waitFor("the hot labels", () -> texts(labels).contains("[热门标签][狗(1)]"));
		return labels;
	}

	@Test
	public void followAndUnfollowLabelsFromTheMePage() {
		DiscoverActivity labels = openLabels();
		View page = labels.message_view_pager, mine = page.findViewById(R.id.user_labelLayout);
		// Labels I follow are left out of the hot ones.
		assertTrue(texts(page).startsWith("[我关注的标签][猫][海边][热门标签][狗(1)][山川(1)]"));
		// Hot labels carry a count in parentheses, so no "猫(" anywhere means the followed label is
		// filtered out of the hot list, not merely shown twice.
		assertFalse(texts(page).contains("猫("));
		// Following from the hot list moves the label into my labels without its count and drops
		// it from the hot part, as the next wait checks.
		inRow(page, "狗(1)", R.id.iv_add_label).performClick();
		waitFor("狗 followed", () -> texts(page).startsWith("[我关注的标签][猫][海边][狗][热门标签][山川(1)]"));
		// Each delete waits for its own label to vanish before the next click, because the row set
		// is rebuilt after each answer and a row looked up early could be stale.
		for (String label : new String[] { "猫", "海边", "狗" }) {
			inRow(mine, label, R.id.iv_delete).performClick();
			waitFor(label + " unfollowed", () -> !texts(mine).contains("[" + label + "]"));
		}
		// With all three unfollowed, the my-labels layout holds no text at all.
		assertEquals("", texts(mine));
		// An unfollowed label goes back among the hot ones, now with its count.
		assertTrue(texts(page).contains("[猫(1)]"));
		// A hot label opens its works.
		tap(page, "狗(1)");
		SearchActivity works = next(labels, SearchActivity.class);
		waitFor("the label's works", () -> texts(works).contains("[狗狗]"));
		// Opened without my info, the screen shows every hot label.
		DiscoverActivity bare = start(DiscoverActivity.class);
		waitFor("the hot labels", () -> texts(bare.message_view_pager).contains("[热门标签][猫(1)]"));
	}

	@Test
	public void searchLabelsFollowAndOpenOne() {
		DiscoverActivity labels = openLabels();
		EditText box = (EditText) labels.findViewById(R.id.edit_search);
		// Setting the text is enough to start the search; no button is pressed.
		box.setText("山");
		waitFor("the labels found", () -> texts(labels.label_listview).equals("[山川]"));
		// While results show, the pager with my and hot labels is hidden; clearing the box brings
		// it back.
		assertEquals(View.GONE, labels.message_view_pager.getVisibility());
		inRow(labels.label_listview, "山川", R.id.iv_add_label).performClick();
		waitFor("followed", () -> "你已成功关注该标签".equals(ShadowToast.getTextOfLatestToast()));
		// The second follow of the same label is asserted without waiting, so this toast comes
		// without a round trip.
		inRow(labels.label_listview, "山川", R.id.iv_add_label).performClick();
		assertEquals("你已关注过该标签", ShadowToast.getTextOfLatestToast());
		tap(labels.label_listview, "山川");
		assertEquals("山川", next(labels, SearchActivity.class).getIntent().getStringExtra("searchKey"));
		// A search with no hits both toasts and empties the result list left over from the
		// previous search.
		box.setText("游泳");
		waitFor("nothing found", () -> "该标签暂无内容".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", texts(labels.label_listview));
		// An empty box brings back my labels, now with 山川.
		box.setText("");
		assertEquals(View.VISIBLE, labels.message_view_pager.getVisibility());
		// 山川, followed from the results, now sits after the two seeded labels.
		assertTrue(texts(labels.message_view_pager).startsWith("[我关注的标签][猫][海边][山川][热门标签]"));
	}

	@Test
	public void allLabelsByCategoryPageByPageAndBack() throws Exception {
		// Adds 20 category rows named 分类i with one label 标签i each. Added to the seeded categories,
		// this gives 24 entries once page two is in, which lets the test tell page one, page two
		// and a repeated load apart.
		reseed(seed -> rows(seed, "labelGroups", 20, i -> new String[] { "laberTotal", "分类" + i, "laberSmall", "标签" + i }));
		DiscoverActivity labels = openLabels();
		labels.findViewById(R.id.right_layout).performClick();
		DiscoverLabelActivity all = next(labels, DiscoverLabelActivity.class);
		ListView list = (ListView) all.findViewById(R.id.label_listview);
		View mine = all.findViewById(R.id.user_labelLayout);
		waitFor("page one", () -> all.laberEntities.size() >= 18);
		// The first row after the list headers is the seeded category holding 猫, 狗 and 兔子.
		View pets = list.getChildAt(list.getHeaderViewsCount());
		assertTrue(texts(pets).equals("[萌宠][猫][狗][兔子]"));
		// Tapping a label inside a category row follows it; a second tap only toasts.
		tap(pets, "兔子");
		waitFor("兔子 followed", () -> texts(mine).equals("[猫][海边][兔子]"));
		tap(pets, "兔子");
		assertEquals("你已关注过该标签", ShadowToast.getTextOfLatestToast());
		inRow(mine, "海边", R.id.iv_delete).performClick();
		waitFor("海边 unfollowed", () -> texts(mine).equals("[猫][兔子]"));
		tap(mine, "猫");
		assertEquals("猫", next(all, SearchActivity.class).getIntent().getStringExtra("searchKey"));
		// The categories' next page comes at the end of the list, and only once.
		list.setSelection(list.getCount() - 1);
		waitFor("page two", () -> all.laberEntities.size() == 24);
		list.setSelection(list.getCount() - 1);
		waitFor("the last category", () -> texts(list).contains("[分类20][标签20]"));
		assertEquals(24, all.laberEntities.size());
		// Back on my labels, the change shows.
		all.finish();
		// The finished screen's result is handed back with receiveResult, so the label screen's
		// result handling runs and reloads my labels.
		shadowOf(labels).receiveResult(all.getIntent(), shadowOf(all).getResultCode(), shadowOf(all).getResultIntent());
		waitFor("my labels updated", () -> texts(labels.message_view_pager).startsWith("[我关注的标签][猫][兔子][热门标签]"));
	}
}
