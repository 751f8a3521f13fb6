package com.hh.loseface.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15: photo-edit requests (求P): posting one, the market, one request's page, the preview. */
public class PsRequestTest extends AppTestCase {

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

	static void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		byText(d.getWindow().getDecorView(), text).performClick();
		idle();
	}

	static File image(String name, int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Picks a picture from the album the way the picker answers. */
	static void pickFromAlbum(Activity a, File f) {
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The row of a list that shows {@code text}. */
	static View row(android.widget.AdapterView<?> list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		throw new AssertionError("no row with " + text + " in " + texts(list));
	}

	/** Drags a pull-to-refresh list down (refresh) or up (next page) and lets go. */
	static void pull(View v, boolean down) {
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = down ? 600 : -600;
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + d * i / 4, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y + d, 0));
		idle();
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static MainHomeActivity playTab() {
		MainHomeActivity home = start(MainHomeActivity.class);
		home.findViewById(R.id.tab_xplay).performClick();
		return home;
	}

	static PricePsActivity market(MainHomeActivity home, String shows) {
		home.findViewById(R.id.tv_ps_more).performClick();
		PricePsActivity m = next(home, PricePsActivity.class);
		waitFor("the market showing " + shows, () -> texts(m).contains(shows));
		return m;
	}

	/** From the play tab's 求P entry: a picture from the album, the requirement and the reward typed, submitted. */
	static SeekPsActivity seek(MainHomeActivity home, String require, String price) throws Exception {
		home.findViewById(R.id.ps_layout).performClick();
		SeekPsActivity seek = next(home, SeekPsActivity.class);
		seek.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(seek, image("src.png", 0xff336699));
		waitFor("the upload", () -> seek.uploadResultEntity != null && seek.balanceInfo != null);
		((EditText) seek.findViewById(R.id.edit_ps_require)).setText(require);
		((EditText) seek.findViewById(R.id.edit_price)).setText(price);
		seek.findViewById(R.id.btn_submit).performClick();
		return seek;
	}

	static String walletShown(MainHomeActivity home) {
		home.findViewById(R.id.tab_user).performClick();
		TextView wallet = (TextView) home.findViewById(R.id.tv_wallet_msg);
		waitFor("the wallet", () -> wallet.getText().length() > 0);
		return wallet.getText().toString();
	}

	@Test
	public void postRequestWithPhotoAndNoRewardListsIt() throws Exception {
		login("13800000001");
		MainHomeActivity home = playTab();
		home.findViewById(R.id.ps_layout).performClick();
		SeekPsActivity seek = next(home, SeekPsActivity.class);
		seek.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择一张要P的图", toast());
		seek.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(seek, image("src.png", 0xff336699));
		waitFor("the upload", () -> seek.uploadResultEntity != null);
		seek.findViewById(R.id.btn_submit).performClick();
		assertEquals("请写下您的P图要求", toast());
		((EditText) seek.findViewById(R.id.edit_ps_require)).setText("把天空P成晚霞");
		seek.findViewById(R.id.btn_submit).performClick();
		clickInDialog("确定悬赏");
		waitFor("the post", seek::isFinishing);
		assertEquals("求P发布成功", toast());

		PricePsActivity market = market(home, "把天空P成晚霞");
		assertTrue(texts(market).indexOf("把天空P成晚霞") < texts(market).indexOf("把我P成超人"));
		assertTrue(texts(market).contains("][悬赏0.00元][把天空P成晚霞][0楼/0人]"));
		home.findViewById(R.id.tab_xplay).performClick();
		waitFor("the play tab's requests", () -> texts(home.findViewById(R.id.ps_listview)).contains("把天空P成晚霞"));
		home.findViewById(R.id.tab_user).performClick();
		waitFor("my page", () -> ((TextView) home.findViewById(R.id.tv_wallet_msg)).getText().length() > 0);
		home.findViewById(R.id.home_myps_layout).performClick();
		UserPricePsActivity mine = next(home, UserPricePsActivity.class);
		waitFor("my requests", () -> texts(mine).contains("把天空P成晚霞"));
		assertTrue(texts(mine).contains("把我P成超人"));
		assertTrue(!texts(mine).contains("帮我把背景换成海边"));
	}

	@Test
	public void rewardIsListedOnlyWhenPaid() throws Exception {
		login("13800000001");
		MainHomeActivity home = playTab();
		SeekPsActivity seek = seek(home, "P成超人", "5");
		View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.btn_order).performClick();
		assertEquals("请选择一种支付方式", toast());
		pay.findViewById(R.id.ali_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		waitFor("the payment's answer", () -> toast().equals("悬赏未支付，求P未发布"));
		assertTrue(!seek.isFinishing());
		// The same request paid from the wallet is listed at once.
		seek.findViewById(R.id.btn_submit).performClick();
		pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.balance_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		waitFor("the post", seek::isFinishing);
		assertEquals("求P发布成功", toast());
		PricePsActivity market = market(home, "P成超人");
		assertEquals(1, texts(market).split("\\[P成超人\\]", -1).length - 1);
		assertEquals("45.0元", walletShown(home));
		// Its page counts the 24 hours down from now.
		row(market.fantasypsListView.getRefreshableView(), "[P成超人]").performClick();
		PsProductActivity page = next(market, PsProductActivity.class);
		waitFor("the request's page", () -> texts(page).contains("悬赏5.00元"));
		assertEquals("23", ((TextView) shown(page, R.id.tv_hour)).getText().toString());

		// Paid through Alipay: listed once the payment's notice arrives.
		com.alipay.sdk.app.PayTask.paid = true;
		SeekPsActivity paid = seek(home, "P成蝙蝠侠", "3");
		pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.ali_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		waitFor("the post", paid::isFinishing);
		assertEquals("求P发布成功", toast());
		market(home, "P成蝙蝠侠");
		assertEquals("45.0元", walletShown(home));
	}
}
