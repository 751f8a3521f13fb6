package com.hh.loseface.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hh.loseface.AppTestCase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tailor and wallet tests share: the home screen's tabs, views found by their text, typing. */
abstract class ShopTestCase extends AppTestCase {

	/** The home screen with the given tab shown (tab_xplay, tab_user). */
	static MainHomeActivity home(int tab) {
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(tab).performClick();
		return home;
	}

	/** The first shown view whose text is {@code text}. */
	static View byText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	static void click(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** Clicks the view showing {@code text}, or its row or cell when the text itself takes no clicks. */
	static void tap(View root, String text) {
		View v = byText(root, text);
		assertNotNull("no " + text + " in " + texts(root), v);
		while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performClick();
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static void clickInDialog(String text) {
		tap(dialog().getWindow().getDecorView(), text);
	}

	/** The item of the popup menu shown last, clicked. */
	static void clickInPopup(String text) {
		idle();
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static void waitToast(String text) {
		try {
			waitFor("the toast", () -> text.equals(toast()));
		} catch (AssertionError e) {
			throw new AssertionError("toast " + text + " not shown, last: " + toast());
		}
	}

	/** Leaves {@code a} for another screen and comes back to it (onPause ... onResume). */
	static void comeBack(Activity a) {
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		idle();
	}

	/** Scrolls a pull-to-refresh list to its top (down: refresh) or bottom (up: next page), drags it and lets go. */
	static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		list.setSelection(down ? 0 : list.getCount() - 1);
		idle();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, d = down ? 600 : -600;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + d, 0));
		idle();
	}

	/** What {@code from} started last, not asserted on. */
	static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}
}
