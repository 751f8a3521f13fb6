package com.hh.loseface.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hh.loseface.content.SearchImageList;
import com.hh.loseface.content.SearchUserList;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ScreenTestCase {
	@Test
	public void explore() throws Exception {
		MainHomeActivity home = start(MainHomeActivity.class);
		waitFor("hall", () -> texts(home).contains("热门"));
		shown(home, R.id.edit_search).performClick();
		SearchActivity s = next(home, SearchActivity.class);
		s.findViewById(R.id.tv_search).performClick();
		System.out.println("T " + ShadowToast.getTextOfLatestToast());
		((EditText) s.findViewById(R.id.edit_search)).setText("海");
		s.findViewById(R.id.tv_search).performClick();
		waitFor("works", () -> texts(s).contains("夏天的海"));
		System.out.println("S " + texts(s));
		ViewGroup pager = (ViewGroup) s.findViewById(R.id.search_view_pager);
		SearchImageList works = (SearchImageList) pager.getChildAt(0);
		pull(works, false);
		waitFor("no more", () -> !works.isRefreshing());
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " mode " + works.getMode());
		inRow(works, "夏天的海", R.id.iv_product).performClick();
		System.out.println("next " + shadowOf(s).getNextStartedActivity());
		s.findViewById(R.id.user_tab).performClick();
		idle();
		System.out.println("S " + texts(s));
		((EditText) s.findViewById(R.id.edit_search)).setText("P图");
		s.findViewById(R.id.tv_search).performClick();
		waitFor("users", () -> texts(s).contains("P图大神"));
		System.out.println("S " + texts(s) + " T " + ShadowToast.getTextOfLatestToast());
		click(s.getWindow().getDecorView(), "P图大神");
		System.out.println("next " + shadowOf(s).getNextStartedActivity());
	}
}
