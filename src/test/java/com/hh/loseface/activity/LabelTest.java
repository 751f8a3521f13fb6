package com.hh.loseface.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class LabelTest extends ScreenTestCase {
	@Test
	public void explore() throws Exception {
		login("13800000001");
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.tab_user).performClick();
		waitFor("me page", () -> shown(home, R.id.home_label_layout) != null && texts(home).contains("小明"));
		idle();
		shown(home, R.id.home_label_layout).performClick();
		DiscoverActivity d = next(home, DiscoverActivity.class);
		waitFor("hot", () -> texts(d).contains("狗("));
		System.out.println("D: " + texts(d));
		((ViewGroup) withText(d.getWindow().getDecorView(), "狗(1)").getParent()).findViewById(R.id.iv_add_label).performClick();
		waitFor("followed", () -> texts(d).contains("[狗]"));
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " D: " + texts(d));
		inRow(d.getWindow().getDecorView(), "猫", R.id.iv_delete).performClick();
		waitFor("unfollowed", () -> !texts(d).contains("[猫]"));
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " D: " + texts(d));
		EditText es = (EditText) d.findViewById(R.id.edit_search);
		es.setText("山");
		waitFor("search", () -> texts(d).contains("[山川]"));
		System.out.println("S: " + texts(d));
		inRow(d.getWindow().getDecorView(), "山川", R.id.iv_add_label).performClick();
		waitFor("followed", () -> d.userOtherInfoEntity.attentionLabel.contains("山川"));
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " D: " + texts(d));
		click(d.getWindow().getDecorView(), "山川");
		SearchActivity sa = next(d, SearchActivity.class);
		waitFor("works", () -> texts(sa).contains("[山川]"));
		System.out.println("SA: " + texts(sa));
		es.setText("");
		idle();
		System.out.println("D: " + texts(d));
		d.findViewById(R.id.right_layout).performClick();
		Intent forResult = shadowOf(d).getNextStartedActivity();
		DiscoverLabelActivity dl = org.robolectric.Robolectric.buildActivity(DiscoverLabelActivity.class, forResult).setup().get();
		waitFor("cats", () -> texts(dl).contains("萌宠"));
		System.out.println("DL: " + texts(dl));
		click(dl.getWindow().getDecorView(), "兔子");
		waitFor("followed", () -> texts(dl).contains("[兔子]"));
		System.out.println("T " + ShadowToast.getTextOfLatestToast() + " DL: " + texts(dl));
		inRow(dl.getWindow().getDecorView(), "海边", R.id.iv_delete).performClick();
		waitFor("unfollowed", () -> !texts(dl).contains("[海边]"));
		inRow(dl.getWindow().getDecorView(), "狗", R.id.iv_delete).performClick();
		waitFor("unfollowed", () -> !texts(dl).contains("[狗]"));
		inRow(dl.getWindow().getDecorView(), "山川", R.id.iv_delete).performClick();
		waitFor("unfollowed", () -> !texts(dl).contains("[山川]"));
		inRow(dl.getWindow().getDecorView(), "兔子", R.id.iv_delete).performClick();
		waitFor("unfollowed", () -> !texts(dl).contains("[兔子]"));
		System.out.println("DL: " + texts(dl));
		dl.finish();
		shadowOf(d).receiveResult(forResult, shadowOf(dl).getResultCode(), shadowOf(dl).getResultIntent());
		waitFor("hot again", () -> texts(d).contains("山川("));
		System.out.println("D: " + texts(d));
	}
}
