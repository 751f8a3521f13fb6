/*
 * Drives the photo-edit request screens under Robolectric, starting from the home screen's play
 * tab. It covers posting a request with or without a paid reward, the market list with its paging,
 * filters and refresh, and one request's page with comments, replies, praise and its menu. It also
 * covers the editor reached from a request and the full-screen preview. The static helpers each
 * open a screen and wait until it shows the expected data, and the tests chain them after a login.
 * The assertions compare against the bracketed strings that texts builds from a view's texts.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.common.StorageUtils;
import entity.PricePsEntity;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo-edit requests (求P): posting one, the market, one request's page, the preview. */
public class PsRequestTest extends AppTestCase {

	/**
	 * Depth-first search that returns the first view of class c, which may be v itself, or null
	 * when the tree holds none. The loop re-checks instanceof on every pass, so a leaf view never
	 * enters it.
	 */
	static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), c);
			if (found != null) return found;
		}
		return null;
	}

	/** The row of a list that shows {@code text}. */
	static View row(AdapterView<?> list, String text) {
		// An AdapterView's children are only the rows laid out now, so a row scrolled off is not
		// found here; callers scroll with setSelection and idle first.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		// The message carries everything the list shows, so a failure tells which rows were on
		// screen.
		throw new AssertionError("no row with " + text + " in " + texts(list));
	}

	/**
	 * The market fills its list from a request after it opens, so this waits until the text
	 * appears; returning earlier would hand callers an empty list.
	 */
	static PricePsActivity market(MainHomeActivity home, String shows) {
		home.findViewById(R.id.tv_ps_more).performClick();
		PricePsActivity m = next(home, PricePsActivity.class);
		waitFor("the market showing " + shows, () -> texts(m).contains(shows));
		return m;
	}

	/** From the play tab's 求P entry: a picture from the album, the requirement and the reward typed, submitted. */
	static SeekPsActivity seek(MainHomeActivity home, String require, String price) throws Exception {
		// Submits with the form filled, so callers with a reward land on the payment dialog that
		// submission opens.
		home.findViewById(R.id.ps_layout).performClick();
		SeekPsActivity seek = next(home, SeekPsActivity.class);
		seek.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(seek, image("src.png", 40, 40, 0xff336699));
		// Both the upload result and the balance must be set before the form is filled; the
		// no-reward test waits only for the upload.
		waitFor("the upload", () -> seek.uploadResultEntity != null && seek.balanceInfo != null);
		type(seek, R.id.edit_ps_require, require);
		type(seek, R.id.edit_price, price);
		seek.findViewById(R.id.btn_submit).performClick();
		return seek;
	}

	/** The balance that the wallet screen shows, opened from "我". */
	static String walletShown(MainHomeActivity home) {
		// Switches to the user tab, then opens the wallet from it.
		home.findViewById(R.id.tab_user).performClick();
		home.findViewById(R.id.home_wallet_layout).performClick();
		UserWalletActivity wallet = next(home, UserWalletActivity.class);
		// The balance text is empty until its request answers, so the wait ends on the first
		// non-empty value.
		waitFor("the wallet", () -> wallet.tv_balance.getText().length() > 0);
		return wallet.tv_balance.getText().toString();
	}

	@Test
	public void postRequestWithPhotoAndNoRewardListsIt() throws Exception {
		login("13800000001");
		MainHomeActivity home = home(R.id.tab_xplay);
		home.findViewById(R.id.ps_layout).performClick();
		SeekPsActivity seek = next(home, SeekPsActivity.class);
		seek.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择一张要P的图", toast());
		seek.findViewById(R.id.iv_upload_image).performClick();
		clickInDialog("从相册选择");
		pickFromAlbum(seek, image("src.png", 40, 40, 0xff336699));
		waitFor("the upload", () -> seek.uploadResultEntity != null);
		seek.findViewById(R.id.btn_submit).performClick();
		assertEquals("请写下您的P图要求", toast());
		((EditText) seek.findViewById(R.id.edit_ps_require)).setText("把天空P成晚霞");
		seek.findViewById(R.id.btn_submit).performClick();
		clickInDialog("确定悬赏");
		waitFor("the post", seek::isFinishing);
		assertEquals("求P发布成功", toast());

		// The new request sorts above the seeded one.
		PricePsActivity market = market(home, "把天空P成晚霞");
		assertTrue(texts(market).indexOf("把天空P成晚霞") < texts(market).indexOf("把我P成超人"));
		// Without a reward the row shows 0.00 and no edits yet: 0 floors and 0 people.
		assertTrue(texts(market).contains("][悬赏0.00元][把天空P成晚霞][0楼/0人]"));
		home.findViewById(R.id.tab_xplay).performClick();
		waitFor("the play tab's requests", () -> texts(home.findViewById(R.id.ps_listview)).contains("把天空P成晚霞"));
		home.findViewById(R.id.tab_user).performClick();
		waitFor("my page", () -> ((TextView) home.findViewById(R.id.tv_wallet_msg)).getText().length() > 0);
		// The user's own list holds the new request and the seeded 把我P成超人, but not 帮我把背景换成海边,
		// which belongs to someone else.
		home.findViewById(R.id.home_myps_layout).performClick();
		UserPricePsActivity mine = next(home, UserPricePsActivity.class);
		waitFor("my requests", () -> texts(mine).contains("把天空P成晚霞"));
		assertTrue(texts(mine).contains("把我P成超人"));
		assertTrue(!texts(mine).contains("帮我把背景换成海边"));
		// Without a reward its page counts nothing down; a request past its time says so.
		PsProductActivity page = page(market, "把天空P成晚霞", false);
		// shown gives null for a hidden view, so a request without a reward shows neither the
		// countdown nor the timeout note.
		assertEquals(null, shown(page, R.id.tv_time_layout));
		assertEquals(null, shown(page, R.id.tv_out_time));
		page = page(market, "帮我把背景换成海边", false);
		assertEquals("选赏超时，赏金已收回", ((TextView) shown(page, R.id.tv_out_time)).getText().toString());
	}

	@Test
	public void rewardIsListedOnlyWhenPaid() throws Exception {
		login("13800000001");
		MainHomeActivity home = home(R.id.tab_xplay);
		SeekPsActivity seek = seek(home, "P成超人", "5");
		View pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.btn_order).performClick();
		// The order button refuses until a payment method is chosen.
		assertEquals("请选择一种支付方式", toast());
		pay.findViewById(R.id.ali_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		// An unpaid reward leaves the screen open with the form as typed, so the same request can
		// be paid another way.
		waitToast("悬赏未支付，求P未发布");
		assertTrue(!seek.isFinishing());
		// The same request paid from the wallet is listed at once.
		seek.findViewById(R.id.btn_submit).performClick();
		pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.balance_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		waitFor("the post", seek::isFinishing);
		assertEquals("求P发布成功", toast());
		PricePsActivity market = market(home, "[P成超人]");
		// Splitting with limit -1 keeps trailing empties, so parts minus one counts the matches; 1
		// means the unpaid attempt added no second row.
		assertEquals(1, texts(market).split("\\[P成超人\\]", -1).length - 1);
		// The wallet drops by the 5 reward: 50 − 5 = 45.00.
		assertEquals("45.00", walletShown(home));
		// Its page counts the 24 hours down from now.
		PsProductActivity page = page(market, "P成超人", false);
		assertTrue(texts(page).contains("[悬赏5.00元]"));
		// A fresh 24-hour countdown shows 23 whole hours once any time has passed, since 23:59:xx
		// remains.
		assertEquals("23", ((TextView) shown(page, R.id.tv_hour)).getText().toString());

		// More than the wallet holds: the wallet and Alipay, listed and the wallet's part taken once the payment's notice arrives.
		PayTask.paid = true;
		SeekPsActivity paid = seek(home, "P成蝙蝠侠", "60");
		pay = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		pay.findViewById(R.id.balance_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		// A reward of 60 exceeds the 45 in the wallet, so the wallet alone is refused and a second
		// method is required.
		assertEquals("钱包余额不足，请再选择一种支付方式", toast());
		pay.findViewById(R.id.ali_pay_layout).performClick();
		pay.findViewById(R.id.btn_order).performClick();
		waitFor("the post", paid::isFinishing);
		assertEquals("求P发布成功", toast());
		market(home, "[P成蝙蝠侠]");
		// The wallet's 45 goes into the 60 and Alipay pays the other 15, leaving 0.00.
		assertEquals("0.00", walletShown(home));
	}

	/**
	 * Opens the menu at the right of the title bar and chooses the named entry from its popup.
	 */
	static void filter(PricePsActivity market, String name) {
		market.findViewById(R.id.right_layout).performClick();
		clickInPopup(name);
	}

	@Test
	public void marketFiltersPagesAndRefreshes() throws Exception {
		login("13800000001");
		Replies replies = new Replies();
		for (int i = 1; i <= 17; i++) {
			RequestManager.requestSeekPs(replies, "u", "u", "需求" + i, "0", 0);
			assertEquals(1205, replies.next().what);
		}
		MainHomeActivity home = home(R.id.tab_xplay);
		PricePsActivity market = market(home, "需求17");
		ListView list = market.fantasypsListView.getRefreshableView();
		// The first page holds 18 of the 19 requests: 17 posted here and two others. Page 2
		// therefore adds one, and a third pull only toasts.
		assertEquals(18, market.pricepsList.size());
		pull(market.fantasypsListView, false);
		waitFor("page 2", () -> market.pricepsList.size() == 19);
		// The 19th and last entry is the oldest, 帮我把背景换成海边.
		assertEquals("帮我把背景换成海边", market.pricepsList.get(18).getDepict());
		pull(market.fantasypsListView, false);
		waitToast("没有更多数据了~");
		assertEquals(19, market.pricepsList.size());

		filter(market, "赏金排序");
		// Each filter reloads from the first page, so the list drops back to 18. Sorting by reward
		// puts the 20 of 把我P成超人 first and a 10 second.
		waitFor("by reward", () -> market.pricepsList.size() == 18 && "10".equals(market.pricepsList.get(1).getPrice()));
		assertEquals("把我P成超人", market.pricepsList.get(0).getDepict());
		filter(market, "我的求P");
		// The user's own requests are the 17 posted here plus 把我P成超人, which comes last as the
		// oldest.
		waitFor("mine", () -> market.pricepsList.size() == 18 && market.pricepsList.get(17).getDepict().equals("把我P成超人"));
		filter(market, "我P的图");
		waitFor("what I edited", () -> market.pricepsList.isEmpty());
		filter(market, "全部求P");
		waitFor("all", () -> market.pricepsList.size() == 18);

		// Posts one more request while the market stays open; only a pull-to-refresh shows it.
		RequestManager.requestSeekPs(replies, "u", "u", "刚发的求P", "0", 0);
		assertEquals(1205, replies.next().what);
		pull(market.fantasypsListView, true);
		waitFor("the refresh", () -> texts(market).contains("刚发的求P"));
		// A refresh reloads page 1, so the list is again 18 long rather than growing to 20.
		assertEquals(18, market.pricepsList.size());
		// A praise from the row is kept.
		int praises = db().getAsJsonArray("praises").size();
		row(list, "[刚发的求P]").findViewById(R.id.layout_praise).performClick();
		waitForStored("the praise", db -> db.getAsJsonArray("praises").size() > praises);
		pull(market.fantasypsListView, true);
		waitFor("the refresh", () -> !market.fantasypsListView.isRefreshing());
		// After a refresh the row's counts come from the server: one praise, no comments, no
		// shares.
		assertTrue(texts(row(list, "[刚发的求P]")).contains("[刚发的求P][0楼/0人][1][0][0]"));
	}

	/** From the market, the page of the request {@code text} (its row tapped, or its "参与悬赏" when try), its picture cached. */
	static PsProductActivity page(PricePsActivity market, String text, boolean tryIt) {
		// Scrolls each matching entry into view so its row is laid out, and waits for the
		// thumbnail in the image loader's disk cache. setSelection counts the header views, hence
		// the offset.
		ListView list = market.fantasypsListView.getRefreshableView();
		for (PricePsEntity e : market.pricepsList)
			if (text.equals(e.getDepict())) {
				list.setSelection(market.pricepsList.indexOf(e) + list.getHeaderViewsCount());
				idle();
				waitFor("its picture", () -> market.imageLoader.getDiskCache().get(e.getThumbnail()).exists());
			}
		View r = row(list, "[" + text + "]");
		(tryIt ? r.findViewById(R.id.layout_try_ps) : r).performClick();
		PsProductActivity page = next(market, PsProductActivity.class);
		// The page loads its request and its edits separately; both must be set before callers
		// read it.
		waitFor("the request's page", () -> page.psSrcEntity != null && page.psProductAdapter != null);
		return page;
	}

	@Test
	public void requestPageShowsItAndTakesCommentsRepliesPraiseAndItsMenu() throws Exception {
		login("13800000004");
		MainHomeActivity home = home(R.id.tab_xplay);
		PricePsActivity market = market(home, "把我P成超人");
		PsProductActivity page = page(market, "把我P成超人", false);
		assertTrue(texts(page).contains("[小明][2024-03-10][悬赏20元][把我P成超人][1楼/1人][选赏倒计时 ][00][:][00][:][00][0][评论 ][1]"));
		// With only one edit, this arrow has nowhere to go and just toasts.
		page.findViewById(R.id.tv_to_right).performClick();
		assertEquals("亲，已经到头了，请赶紧上图吧", toast());

		// A comment on the request, then a reply to the comment there.
		shown(page, R.id.layout_discuss).performClick();
		waitFor("its comments", () -> texts(page.header_discuss_listview).contains("已经P好了"));
		page.edit_discuss.setText("好厉害");
		page.findViewById(R.id.btn_send_discuss).performClick();
		waitFor("the comment", () -> texts(page.header_discuss_listview).contains("好厉害"));
		assertEquals("评论成功", toast());
		// Replying to a comment sets the input's hint to the comment's author, and an empty reply
		// is refused with a toast.
		row(page.header_discuss_listview, "已经P好了").findViewById(R.id.tv_discuss_reply).performClick();
		assertEquals("回复：P图大神", page.edit_discuss.getHint().toString());
		page.findViewById(R.id.btn_send_discuss).performClick();
		assertEquals("还没输入任何评论哦", toast());
		page.edit_discuss.setText("多谢");
		page.findViewById(R.id.btn_send_discuss).performClick();
		waitToast("回复成功");
		// The reply lives under the comment, so it is checked on the comment's detail screen.
		row(page.header_discuss_listview, "已经P好了").performClick();
		DiscussDetailActivity detail = next(page, DiscussDetailActivity.class);
		waitFor("the reply under the comment", () -> texts(detail).contains("多谢"));
		// A picture from the album as a comment.
		shown(page, R.id.layout_discuss).performClick();
		page.findViewById(R.id.btn_more).performClick();
		idle();
		find(page.findViewById(R.id.imageDiscussGridView), GridView.class).getChildAt(0).performClick();
		pickFromAlbum(page, image("comment.png", 40, 40, 0xffcc3300));
		// Three comments now: the seeded one, 好厉害 and the picture.
		waitFor("the picture comment", () -> page.header_discuss_listview.getAdapter().getCount() == 3);
		assertEquals("评论成功", toast());

		// Praise for the request and for an edit.
		shown(page, R.id.layout_praise).performClick();
		// The first praise counts 1; a second tap is refused with a toast.
		assertEquals("1", ((TextView) shown(page, R.id.tv_praise)).getText().toString());
		shown(page, R.id.layout_praise).performClick();
		assertEquals("您已点过赞", toast());
		ListView list = page.image_ps_listView.getRefreshableView();
		// Skips past the headers to the first edit's row, which is labelled 1楼.
		list.setSelection(list.getHeaderViewsCount());
		idle();
		View edit = row(list, "[1楼]");
		edit.findViewById(R.id.layout_praise).performClick();
		idle();
		// The edit's praise goes from 1 to 2.
		assertTrue(texts(row(list, "[1楼]")).startsWith("[1楼][2]"));
		// A comment on the edit shows under it.
		row(list, "[1楼]").findViewById(R.id.tv_discuss).performClick();
		page.edit_discuss.setText("P得真像");
		page.findViewById(R.id.btn_send_discuss).performClick();
		// The edit's row now shows 2 praises, 1 comment and that comment with its author.
		waitFor("the edit's comment", () -> texts(list).contains("[1楼][2][1][路人甲：P得真像]"));
		// Then a reply to the request's comment shows under that comment.
		list.setSelection(0);
		idle();
		row(page.header_discuss_listview, "好厉害").findViewById(R.id.tv_discuss_reply).performClick();
		page.edit_discuss.setText("谢谢夸奖");
		page.findViewById(R.id.btn_send_discuss).performClick();
		waitFor("the reply on the request", () -> texts(page.header_discuss_listview).contains("谢谢夸奖"));
		// The edit's counts survive a refresh, so the server stored them as well.
		pull(page.image_ps_listView, true);
		waitFor("the refresh", () -> !page.image_ps_listView.isRefreshing());
		list.setSelection(list.getHeaderViewsCount());
		idle();
		assertTrue(texts(row(list, "[1楼]")).startsWith("[1楼][2][1]"));
		list.setSelection(0);
		idle();

		// Its menu: share, download, report.
		UMServiceFactory.setShareResult(200);
		shown(page, R.id.layout_more).performClick();
		popup().findViewById(R.id.layout_share).performClick();
		clickInDialog("微信好友");
		assertEquals("分享成功", toast());
		shown(page, R.id.layout_more).performClick();
		popup().findViewById(R.id.layout_download).performClick();
		waitFor("the download", () -> String.valueOf(toast()).startsWith("已经成功保存在/X秀/"));
		// The toast's prefix 已经成功保存在/X秀/ is 7 + 4 = 11 characters, so substring(11) leaves the
		// saved file's name.
		assertTrue(new File(StorageUtils.SAVE_DIR, toast().substring(11)).exists());
		shown(page, R.id.layout_more).performClick();
		popup().findViewById(R.id.layout_report).performClick();
		clickInDialog("广告");
		// A report closes the request's page.
		waitFor("the report", page::isFinishing);
		assertEquals("举报成功", toast());
		PricePsActivity again = market(home, "把我P成超人");
		// The market counts the praise, the comments and the share.
		assertTrue(texts(again).contains("[把我P成超人][1楼/1人][1][3][1]"));
	}

	@Test
	public void tryRequestInEditorAndSubmitTheEdit() throws Exception {
		login("13800000004");
		MainHomeActivity home = home(R.id.tab_xplay);
		PricePsActivity market = market(home, "把我P成超人");
		PsProductActivity page = page(market, "把我P成超人", true);
		clickInDialog("直接编辑这张图");
		EditPhotoActivity editor = next(page, EditPhotoActivity.class);
		idle();
		editor.findViewById(R.id.right_layout).performClick();
		SharePreviewActivity publish = next(editor, SharePreviewActivity.class);
		publish.findViewById(R.id.right_layout).performClick();
		assertEquals("还没有输入任何描述哦", toast());
		((EditText) publish.findViewById(R.id.edit_imagemark)).setText("超人P好了");
		publish.findViewById(R.id.right_layout).performClick();
		waitFor("the upload", () -> publish.hasUploaded);
		assertEquals("上传成功", toast());
		next(publish, ShareContinueActivity.class);
		// Or a picture from the album, taken on into the editor; the album left without one opens nothing.
		page.findViewById(R.id.btn_ps_image).performClick();
		clickInDialog("从相册选图晒图");
		Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(album, Activity.RESULT_CANCELED, null);
		assertEquals("the album is the last screen started", Intent.ACTION_PICK, shadowOf(page).getNextStartedActivity().getAction());
		page.findViewById(R.id.btn_ps_image).performClick();
		clickInDialog("从相册选图晒图");
		File mine = image("mine.png", 40, 40, 0xff00aa00);
		pickFromAlbum(page, mine);
		// The picked file's path reaches the album screen as an extra.
		assertEquals(mine.getPath(), next(page, AlbumImgActivity.class).getIntent().getStringExtra("album_image_path"));
		PricePsActivity again = market(home, "把我P成超人");
		// The submitted edit raises the request to 2 floors by 2 people.
		assertTrue(texts(again).contains("[把我P成超人][2楼/2人]"));
	}

	@Test
	public void previewSwipesPraisesAndLeadsToMore() throws Exception {
		login("13800000004");
		MainHomeActivity home = home(R.id.tab_xplay);
		PricePsActivity market = market(home, "把我P成超人");
		PsProductActivity page = page(market, "把我P成超人", false);
		page.preview_image_pager.getChildAt(0).performClick();
		PsImagePreviewActivity preview = next(page, PsImagePreviewActivity.class);
		waitFor("the pictures", () -> preview.urlList.size() == 2);
		assertEquals("0/1", preview.tv_num.getText().toString());
		assertEquals("1", preview.tv_discuss_count.getText().toString());
		preview.pager.setCurrentItem(1);
		idle();
		assertEquals("1/1", preview.tv_num.getText().toString());
		assertEquals("0", preview.tv_discuss_count.getText().toString());
		// Praises the edit on screen; the request's page below shows this as 2 praises.
		preview.findViewById(R.id.praise_layout).performClick();
		// Dragging on past the last picture offers the request's page.
		float w = preview.pager.getWidth();
		long t = SystemClock.uptimeMillis();
		preview.pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.8f, 100, 0));
		preview.pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, w * 0.2f, 100, 0));
		idle();
		clickInDialog("查看详情");
		assertTrue(preview.isFinishing());
		PsProductActivity more = next(preview, PsProductActivity.class);
		// The details are the request's page with its single edit.
		waitFor("the request's edits", () -> more.psProductList.size() == 1);
		ListView list = more.image_ps_listView.getRefreshableView();
		list.setSelection(list.getHeaderViewsCount());
		idle();
		assertTrue(texts(row(list, "[1楼]")).startsWith("[1楼][2]"));

		// "评论" on the edit shown opens the request's page to comment on that edit.
		list.setSelection(0);
		idle();
		// The comment button on the edit in the preview opens the request's page with the comment
		// bar shown, aimed at that edit.
		more.preview_image_pager.getChildAt(0).performClick();
		PsImagePreviewActivity again = next(more, PsImagePreviewActivity.class);
		waitFor("the pictures", () -> again.urlList.size() == 2);
		again.pager.setCurrentItem(1);
		again.findViewById(R.id.discuss_layout).performClick();
		PsProductActivity onEdit = next(again, PsProductActivity.class);
		waitFor("the comment bar", () -> onEdit.findViewById(R.id.discuss_layout).getVisibility() == View.VISIBLE);
		onEdit.edit_discuss.setText("赞");
		onEdit.findViewById(R.id.btn_send_discuss).performClick();
		ListView edits = onEdit.image_ps_listView.getRefreshableView();
		waitFor("the edit's comment", () -> texts(edits).contains("[1楼][2][1][路人甲：赞]"));
	}
}
