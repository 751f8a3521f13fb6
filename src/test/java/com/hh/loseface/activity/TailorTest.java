package com.hh.loseface.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 16: custom pictures (the tailor's commodities, ordering one) and painters (works, home, commissions). */
public class TailorTest extends ShopTestCase {

	/** From the play tab's custom entry to a commodity's detail. */
	static PersonalTailorDetailActivity detail(MainHomeActivity home, String commodity) {
		home.findViewById(R.id.custom_layout).performClick();
		PersonalTailorActivity tailor = next(home, PersonalTailorActivity.class);
		waitFor("the commodities", () -> texts(tailor).contains(commodity));
		click(tailor, commodity);
		return next(tailor, PersonalTailorDetailActivity.class);
	}

	static void pickFromAlbum(Activity a) throws Exception {
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff336699);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "src.png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
	}

	@Test
	public void tailorShowsCommoditiesAndADetailWhoseTypeIsOrdered() {
		MainHomeActivity home = home(R.id.tab_xplay);
		PersonalTailorDetailActivity detail = detail(home, "手绘头像");
		String shown = texts(detail);
		assertTrue(shown, shown.contains("[照片转手绘头像][￥30-60][原价50-100]"));
		assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.preview_image_pager)).getAdapter().getCount());
		detail.findViewById(R.id.btn_order).performClick();
		assertEquals("请选择一种定制类型", toast());
		click(detail, "双人");
		assertTrue(texts(detail).contains("[￥60][原价100]"));
		detail.findViewById(R.id.btn_order).performClick();
		assertEquals("102", next(detail, PersonalTaiSubmitActivity.class).getIntent().getStringExtra("type"));
	}

	@Test
	public void submitUploadsTheSourceChecksTheFormAndGoesToPayment() throws Exception {
		login("13800000004");
		MainHomeActivity home = home(R.id.tab_xplay);
		PersonalTailorDetailActivity detail = detail(home, "彩绘全身像");
		// one type: chosen already
		assertTrue(texts(detail).contains("[￥120][原价200]"));
		detail.findViewById(R.id.btn_order).performClick();
		PersonalTaiSubmitActivity submit = next(detail, PersonalTaiSubmitActivity.class);
		String[][] steps = { { "", "", "", "请输入要求" }, { "画成油画风", "1380000", "", "请输入正确的手机号码" },
				{ "画成油画风", "13800000004", "", "请输入您的QQ号码" }, { "画成油画风", "13800000004", "10004", "请选择一张原图" } };
		for (String[] s : steps) {
			type(submit, R.id.edit_demand, s[0]);
			type(submit, R.id.edit_contact, s[1]);
			type(submit, R.id.edit_contact_qq, s[2]);
			submit.findViewById(R.id.btn_submit).performClick();
			assertEquals(s[3], toast());
		}
		submit.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(submit);
		assertEquals(View.VISIBLE, submit.progressBar.getVisibility());
		waitFor("the upload", () -> submit.hasUpload);
		assertEquals(View.INVISIBLE, submit.progressBar.getVisibility());
		submit.findViewById(R.id.btn_submit).performClick();
		waitToast("提交作品成功");
		assertTrue(submit.isFinishing() && detail.isFinishing());
		ProductOrderActivity order = next(submit, ProductOrderActivity.class);
		waitFor("the order", () -> texts(order).contains("彩绘全身像"));
		assertTrue(texts(order), texts(order).contains("[待付款]"));
		assertTrue(texts(order), texts(order).contains("￥120.00"));
	}
}
