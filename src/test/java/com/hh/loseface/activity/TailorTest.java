/*
 * Covers ordering a custom picture and commissioning a painter. detail goes from the play tab's
 * custom entry to a commodity's detail screen, which the ordering tests share. Each test waits for
 * server data to load, submits forms, and checks that the toasts come in the order the checks run.
 * Results are then confirmed by asking the server directly through RequestManager, for orders and
 * for the painter's messages.
 */
package com.hh.loseface.activity;

import android.content.Intent;
import android.view.View;

import com.hh.loseface.AppTestCase;
import com.hh.loseface.lib.pulltorefresh.PullToRefreshBase;
import com.rongc.shxj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Custom pictures (the tailor's commodities, ordering one) and painters (works, home, commissions). */
public class TailorTest extends AppTestCase {

	/** From the play tab's custom entry to a commodity's detail. */
	static PersonalTailorDetailActivity detail(MainHomeActivity home, String commodity) {
		// Waits until the commodity's name is shown before clicking it, because the list loads
		// from the server.
		home.findViewById(R.id.custom_layout).performClick();
		PersonalTailorActivity tailor = next(home, PersonalTailorActivity.class);
		waitFor("the commodities", () -> texts(tailor).contains(commodity));
		click(tailor, commodity);
		return next(tailor, PersonalTailorDetailActivity.class);
	}

	@Test
	public void tailorShowsCommoditiesAndADetailWhoseTypeIsOrdered() {
		MainHomeActivity home = home(R.id.tab_xplay);
		home.findViewById(R.id.tv_caihui_more).performClick();
		PersonalTailorActivity tailor = next(home, PersonalTailorActivity.class);
		// The banner counts as loaded once the list entity exists and its index image is in the
		// image loader's disk cache.
		waitFor("the banner", () -> tailor.commodityListEntity != null
				&& tailor.imageLoader.getDiskCache().get(tailor.commodityListEntity.indexImage).exists());
		assertTrue(texts(tailor).contains("[手绘头像][彩绘全身像]"));
		PersonalTailorDetailActivity detail = detail(home, "手绘头像");
		String shown = texts(detail);
		// Before a type is chosen, the detail shows the price ranges.
		assertTrue(shown, shown.contains("[照片转手绘头像][￥30-60][原价50-100]"));
		assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.preview_image_pager)).getAdapter().getCount());
		detail.findViewById(R.id.btn_order).performClick();
		assertEquals("请选择一种定制类型", toast());
		click(detail, "双人");
		// Choosing 双人 narrows the prices to that type's values.
		assertTrue(texts(detail).contains("[￥60][原价100]"));
		detail.findViewById(R.id.btn_order).performClick();
		// The chosen type goes to the submit screen as the "type" extra.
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
		// Each row is demand, phone, QQ and the expected toast; the form checks demand, then phone
		// format ("1380000" is too short), then QQ, then the source image.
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
		pickFromAlbum(submit, image("src.png", 40, 40, 0xff336699));
		// The progress bar shows while the chosen source uploads and hides once hasUpload is set.
		assertEquals(View.VISIBLE, submit.progressBar.getVisibility());
		waitFor("the upload", () -> submit.hasUpload);
		assertEquals(View.INVISIBLE, submit.progressBar.getVisibility());
		// Another source, submitted before its upload ends, is the one sent, in one order.
		submit.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(submit, image("src.jpg", 40, 40, 0xff336699));
		submit.findViewById(R.id.btn_submit).performClick();
		waitToast("提交作品成功");
		// The second source, picked before its upload ended, is the one sent, since the stored URL
		// ends in .jpg.
		assertTrue(submit.personalCustomEntity.url.endsWith(".jpg"));
		assertTrue(submit.isFinishing() && detail.isFinishing());
		ProductOrderActivity order = next(submit, ProductOrderActivity.class);
		waitFor("the order", () -> texts(order).contains("彩绘全身像"));
		assertTrue(texts(order), texts(order).contains("[待付款]"));
		assertTrue(texts(order), texts(order).contains("￥120.00"));
		Replies r = new Replies();
		request.RequestManager.requestOrderList(r, 1);
		// The server holds exactly one order, so the two uploads did not create two orders.
		assertEquals(1, ((java.util.List<?>) r.next().obj).size());
	}

	@Test
	public void paintersWorksPageAndAPainterIsCommissionedFromTheirHome() {
		login("13800000004");
		MainHomeActivity home = home(R.id.tab_xplay);
		home.findViewById(R.id.painter_layout).performClick();
		PainterProductActivity works = next(home, PainterProductActivity.class);
		waitFor("the works", () -> works.productList.size() == 3);
		idle();
		assertTrue(texts(works), texts(works).contains("[彩绘宠物][狗狗]"));
		// The painter has only 3 works, so pulling up reaches the end, adds nothing and leaves
		// only pull-down enabled.
		pull(works.painterListView, false);
		waitToast("没有更多数据了~");
		assertEquals(3, works.productList.size());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, works.painterListView.getMode());
		// Refreshing from the top reloads the same 3 works and enables both directions again.
		pull(works.painterListView, true);
		waitFor("the refresh", () -> !works.painterListView.isRefreshing());
		assertEquals(3, works.productList.size());
		assertEquals(PullToRefreshBase.Mode.BOTH, works.painterListView.getMode());

		shown(works, R.id.iv_expert_portrait).performClick();
		PainterHomeActivity painter = next(works, PainterHomeActivity.class);
		waitFor("the profile and works", () -> texts(painter).contains("[画师阿紫]") && painter.productLists.size() == 3);
		assertTrue(texts(painter).contains("[认证画师][十年手绘经验，擅长人像彩绘][作品范围：人像,风景]"));
		click(painter, "评价");
		waitFor("the comments", () -> painter.userCommentLists.size() == 2);
		// Scrolls so the comment rows get laid out before their texts are read.
		painter.userHomeListView.getRefreshableView().setSelection(2);
		idle();
		assertTrue(texts(painter), texts(painter).contains("[路人甲][2024-03-06][很快就完成了][小明][2024-03-05][画得太像了]"));

		shown(painter, R.id.btn_product_require).performClick();
		ProductRequireActivity require = next(painter, ProductRequireActivity.class);
		waitFor("the content types", () -> texts(require).contains("[单人][合照]"));
		// Picking another category loads that category's content types.
		click(require, "风景");
		waitFor("its content types", () -> texts(require).contains("[山水][城市]"));
		click(require, "城市");
		require.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写需求，以便创作哦", toast());
		type(require, R.id.edit_require, "画我家的街景");
		require.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写联系方式，方便联系您", toast());
		type(require, R.id.edit_contact, "13800000004");
		require.findViewById(R.id.btn_submit).performClick();
		waitFor("the dialog", () -> dialog() != null && dialog().isShowing());
		clickInDialog("确定");
		assertTrue(require.isFinishing());
		// A painter with no types to choose from: the request asks for a content type.
		PainterHomeActivity noTypes = start(PainterHomeActivity.class, new Intent().putExtra("discussUserId", "10003"));
		waitFor("the profile", () -> texts(noTypes).contains("[P图大神]"));
		shown(noTypes, R.id.btn_product_require).performClick();
		ProductRequireActivity none = next(noTypes, ProductRequireActivity.class);
		type(none, R.id.edit_require, "画我家的街景");
		type(none, R.id.edit_contact, "13800000004");
		none.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择内容类型", toast());
		// the painter hears of it
		app.common.LoginManager.getinstance().setLogin(false, null, -1);
		com.hh.loseface.AppConfig.userMsgEntity = null;
		login("13800000002");
		Replies r = new Replies();
		request.RequestManager.requestMessagelist(r, 1, "10002", 1);
		// The painter's first message carries the request's text.
		assertTrue(((java.util.List<entity.MessageEntity>) r.next().obj).get(0).content.contains("画我家的街景"));
	}
}
