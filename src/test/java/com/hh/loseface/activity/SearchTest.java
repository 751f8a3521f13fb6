package com.hh.loseface.activity;

import android.view.ViewGroup;
import android.widget.EditText;

import com.hh.loseface.content.SearchImageList;
import com.hh.loseface.content.SearchUserList;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import entity.ProductEntity;

import static org.junit.Assert.assertEquals;

/** Search: works and users by a key from the show hall's search box, page by page. */
public class SearchTest extends ScreenTestCase {

	/**
	 * Waits for the show hall before clicking, because the search box is only clickable once the
	 * screen has loaded; returns the SearchActivity that the click started.
	 */
	SearchActivity openSearch() {
		MainHomeActivity main = start(MainHomeActivity.class);
		waitFor("the show hall", () -> texts(main).contains("热门"));
		shown(main, R.id.edit_search).performClick();
		return next(main, SearchActivity.class);
	}

	/**
	 * Only fills the box and clicks; results arrive later, so callers wait on count or a toast.
	 */
	static void search(SearchActivity s, String key) {
		((EditText) s.findViewById(R.id.edit_search)).setText(key);
		s.findViewById(R.id.tv_search).performClick();
	}

	/**
	 * Returns -1 while the list has no adapter yet, so a wait for 0 or 18 cannot pass before the
	 * list is bound.
	 */
	static int count(PullToRefreshListView l) {
		return l.getRefreshableView().getAdapter() == null ? -1 : l.getRefreshableView().getAdapter().getCount();
	}

	@Test
	public void searchWorksAndUsersPageByPage() throws Exception {
		// Reseeds before opening the screen so the app's server URL already points at the
		// restarted server: 20 works named 彩绘1..彩绘20 and 20 users named 彩绘迷1..彩绘迷20.
		reseed(seed -> {
			moreWorks(seed);
			rows(seed, "users", 20, i -> new String[] { "userId", "" + (30000 + i), "nickName", "彩绘迷" + i });
		});
		SearchActivity s = openSearch();
		ViewGroup pager = (ViewGroup) s.findViewById(R.id.search_view_pager);
		// The pager's child 0 is the works list and child 1 the users list.
		SearchImageList works = (SearchImageList) pager.getChildAt(0);
		SearchUserList users = (SearchUserList) pager.getChildAt(1);
		search(s, "彩绘");
		waitFor("page one of both", () -> count(works) == 18 && count(users) == 18);
		pull(works, false);
		waitFor("page two", () -> count(works) == 23 && !works.isRefreshing());
		pull(works, false);
		// A third pull past the last page gets no rows and shows the end toast instead of adding
		// any.
		waitFor("the end", () -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
		// Reaching the end leaves only pull-down enabled; the pull-down refresh below goes back to
		// page one with 18 rows and enables both directions again.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, works.getMode());
		pull(works, true);
		waitFor("page one again", () -> count(works) == 18 && !works.isRefreshing());
		assertEquals(PullToRefreshBase.Mode.BOTH, works.getMode());
		inRow(works, "彩绘20", R.id.iv_product).performClick();
		// 彩绘20 is row i = 20, whose productId is 21000 + 20 = 21020.
		assertEquals("21020", ((ProductEntity) next(s, ProductDetailActivity.class).getIntent().getSerializableExtra("productEntity")).productId);

		s.findViewById(R.id.user_tab).performClick();
		pull(users, false);
		waitFor("the users' page two", () -> count(users) == 20);
		tap(users, "彩绘迷1");
		// 彩绘迷1 is row i = 1, so its userId is 30000 + 1 = 30001.
		assertEquals("30001", next(s, UserHomeActivity.class).getIntent().getStringExtra("discussUserId"));

		// a new key after paging both lists starts from its own first page, then its page two
		s.findViewById(R.id.product_tab).performClick();
		pull(works, false);
		waitFor("page two again", () -> count(works) == 23 && !works.isRefreshing());
		search(s, "彩");
		waitFor("the new key's page one", () -> count(works) == 18 && count(users) == 18);
		pull(works, false);
		waitFor("its page two", () -> count(works) == 23);
		s.findViewById(R.id.user_tab).performClick();
		pull(users, false);
		waitFor("its users' page two", () -> count(users) == 20);
	}

	@Test
	public void searchNeedsAKeyAndSaysWhenNothingIsFound() {
		SearchActivity s = openSearch();
		// A key of only a space is rejected at once, so the toast is checked without waiting.
		search(s, " ");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		search(s, "游泳");
		// showedToast looks at every toast shown, not just the latest, because the two lists each
		// raise their own.
		waitFor("nothing found", () -> ShadowToast.showedToast("还没有作品哦") && ShadowToast.showedToast("还没相关作者哦"));
	}
}
