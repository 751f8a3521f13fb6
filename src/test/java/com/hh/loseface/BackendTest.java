package com.hh.loseface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.hh.loseface.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.common.AliPayUtil;
import app.common.AppConstants.ResultState;
import app.common.AppPrefs;
import app.common.DataStore;
import app.common.LoginManager;
import app.common.StorageUtils;
import de.greenrobot.event.EventBus;
import entity.DiscussEntity;
import entity.DiscussListResult;
import entity.DiscussSubmitEntity;
import entity.ImageMessage;
import entity.MessageEntity;
import entity.NotifyCountEntity;
import entity.OrderEntity;
import entity.PayOrderEntity;
import entity.PersonalCustomEntity;
import entity.ProductDetailResult;
import entity.ProductEntity;
import entity.UserAccountEntity;
import entity.WalletEntity;
import event.AppEvents;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the jobs rest on, through RequestManager and the backend stand-in (issue 3). */
public class BackendTest extends AppTestCase {
	private final Replies r = new Replies();

	/** The next answer, asserted to carry code {@code what}; its msg.obj. */
	private Object answer(int what) {
		Message m = r.next();
		assertEquals("answer " + m.what + " " + m.obj, what, m.what);
		return m.obj;
	}

	/** Signs in by phone as the login screen does (the account's id and token go to AppPrefs). */
	private UserAccountEntity signIn(String phone, String password) {
		RequestManager.requestLogin(r, phone, password);
		UserAccountEntity u = (UserAccountEntity) answer(1031);
		LoginManager.getinstance().setLogin(true, u, 0);
		return u;
	}

	@Test
	public void loginChecksPhoneAndPasswordAndLaterRequestsCarryTheToken() {
		RequestManager.requestLogin(r, "13800000001", "654321");
		assertEquals("密码错误", answer(1032));
		RequestManager.requestLogin(r, "13900000009", "123456");
		assertEquals("账号不存在", answer(1032));
		UserAccountEntity u = signIn("13800000001", "123456");
		assertEquals("10001", u.userId);
		assertEquals("小明", u.nickName);
		RequestManager.requestWallet(r);
		assertEquals("50.00", ((WalletEntity) answer(1169)).walletPrice);
		AppPrefs.setTokenId("stale");
		RequestManager.requestWallet(r);
		assertEquals("请先登录", answer(1170));
		server.stop();
		RequestManager.requestLogin(r, "13800000001", "123456");
		assertEquals("网络连接失败", answer(1032));
	}

	@Test
	public void registerNeedsTheCodeThatGetCodeIssued() {
		String phone = "13900000001";
		RequestManager.requestRegist(r, phone, "123456", "pw1234");
		assertEquals("验证码错误", answer(1032));
		RequestManager.getCode(r, "13800000001", "1");
		assertEquals("该手机号已注册", answer(1040));
		RequestManager.getCode(r, phone, "2");
		assertEquals("该手机号未注册", answer(1040));
		RequestManager.getCode(r, "1390000", "1");
		assertEquals("手机号格式不正确", answer(1040));
		RequestManager.getCode(r, phone, "1");
		answer(1039);
		String code = server.lastCode(phone);
		RequestManager.requestRegist(r, phone, "000000".equals(code) ? "111111" : "000000", "pw1234");
		assertEquals("验证码错误", answer(1032));
		RequestManager.requestRegist(r, phone, code, "pw1234");
		UserAccountEntity u = (UserAccountEntity) answer(1031);
		assertEquals(phone, u.mobile);
		assertTrue(u.tokenId.length() > 0);
		// the code is used up; the new account signs in with its password
		RequestManager.requestRegist(r, phone, code, "pw1234");
		answer(1032);
		assertEquals(u.userId, signIn(phone, "pw1234").userId);
	}

	private ProductEntity work(String productId) {
		RequestManager.requestImageDetail(r, productId);
		return ((ProductDetailResult) answer(1049)).pmProductInfoDto;
	}

	private int commentMessages() {
		RequestManager.requestMessageCount(r);
		return ((NotifyCountEntity) answer(1135)).dCount;
	}

	@Test
	public void aCommentRaisesTheWorksCountAndMessagesItsOwner() {
		signIn("13800000001", "123456");
		int before = commentMessages();
		assertEquals("0", work("20002").discussCount);

		signIn("13800000003", "123456");
		DiscussSubmitEntity d = new DiscussSubmitEntity();
		d.content = "";
		RequestManager.requestDiscussProduct(r, "20002", d);
		assertEquals("评论内容不能为空", answer(1056));
		d.content = "拍得真好";
		RequestManager.requestDiscussProduct(r, "20002", d);
		answer(1055);
		assertEquals("1", work("20002").discussCount);
		RequestManager.requestDiscussList(r, "20002");
		DiscussEntity c = ((DiscussListResult) answer(1059)).newList.get(0);
		assertEquals("P图大神", c.nickName);
		assertEquals("拍得真好", c.content);

		// the owner's reply shows under the comment and messages the commenter
		signIn("13800000001", "123456");
		assertEquals(before + 1, commentMessages());
		RequestManager.requestMessagelist(r, 2, "10001", 1);
		MessageEntity m = ((List<MessageEntity>) answer(1086)).get(0);
		assertEquals("P图大神", m.nickName);
		assertEquals("拍得真好", m.content);
		assertEquals("20002", m.productId);
		assertEquals(0, commentMessages());
		RequestManager.requestDiscussReply(r, c.discussId, c.discussUserId, "谢谢");
		answer(1063);
		RequestManager.requestDiscussList(r, "20002");
		c = ((DiscussListResult) answer(1059)).newList.get(0);
		assertEquals("谢谢", c.replyList.get(0).content);
		assertEquals("小明", c.replyList.get(0).discussNickName);
		// an owner's own comment messages no one
		d.content = "自己评论";
		RequestManager.requestDiscussProduct(r, "20002", d);
		answer(1055);
		assertEquals(0, commentMessages());
		signIn("13800000003", "123456");
		assertEquals(1, commentMessages());
	}

	@Test
	public void aListsSecondPageFollowsTheFirstAndAnEmptyPageEndsIt() {
		signIn("13800000004", "123456");
		DiscussSubmitEntity d = new DiscussSubmitEntity();
		for (int i = 1; i <= 20; i++) {
			d.content = "第" + i + "条";
			RequestManager.requestDiscussProduct(r, "20012", d);
			answer(1055);
		}
		List<String> seen = new ArrayList<>();
		for (int page = 1; page <= 3; page++) {
			RequestManager.requestMoreDiscussList(r, "20012", page);
			List<DiscussEntity> l = (List<DiscussEntity>) answer(1061);
			assertEquals(page == 1 ? 18 : page == 2 ? 2 : 0, l.size());
			for (DiscussEntity e : l) seen.add(e.content);
		}
		List<String> expected = new ArrayList<>();
		for (int i = 20; i >= 1; i--) expected.add("第" + i + "条");
		assertEquals(expected, seen);
	}

	/** Keeps the payment results that the pay utilities post. */
	public static class PayResults {
		public final List<ResultState> states = new ArrayList<>();

		public void onEvent(AppEvents.PayEvent e) {
			states.add(e.getState());
		}
	}

	private String orderStatus(String accountBuyId) {
		RequestManager.requestOrderMsg(r, accountBuyId);
		return ((OrderEntity) answer(1211)).status;
	}

	@Test
	public void anOrderStaysUnpaidUntilThePaymentIsMade() {
		signIn("13800000004", "123456");
		PersonalCustomEntity custom = new PersonalCustomEntity();
		custom.type = "101";
		custom.contact = "13800000004";
		custom.description = "画我的头像";
		RequestManager.requestColouredDSubmit(r, custom);
		String id = (String) answer(1104);
		assertEquals("0", orderStatus(id));
		RequestManager.requestPayParameter(r, id, 3);
		assertEquals("余额不足", answer(1198));
		RequestManager.requestPayParameter(r, id, 2);
		PayOrderEntity pay = (PayOrderEntity) answer(1197);
		assertEquals("30.00", pay.total_fee);

		PayResults results = new PayResults();
		EventBus.getDefault().register(results);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AliPayUtil.getInstance().requestOrder(activity, pay);
		waitFor("the cancelled payment", () -> results.states.size() == 1);
		assertEquals(ResultState.fail, results.states.get(0));
		assertEquals("0", orderStatus(id));
		PayTask.paid = true;
		AliPayUtil.getInstance().requestOrder(activity, pay);
		waitFor("the payment", () -> results.states.size() == 2);
		assertEquals(ResultState.success, results.states.get(1));
		assertEquals("1", orderStatus(id));
		RequestManager.requestPayParameter(r, id, 2);
		assertEquals("订单已支付", answer(1198));
		// a paid order can't be cancelled; an unpaid one is cancelled, then deleted
		RequestManager.requestCancelOrder(r, id);
		answer(1200);
		RequestManager.requestColouredDSubmit(r, custom);
		String other = (String) answer(1104);
		RequestManager.requestCancelOrder(r, other);
		answer(1199);
		assertEquals("3", orderStatus(other));
		RequestManager.requestCancelOrder(r, other);
		answer(1199);
		RequestManager.requestOrderList(r, 1);
		List<OrderEntity> orders = (List<OrderEntity>) answer(1127);
		assertEquals(1, orders.size());
		assertEquals(id, orders.get(0).accountBuyId);
	}

	@Test
	public void storedCreationsUploadOnWifiWhenHomeStartsAndLeaveTheStore() throws Exception {
		login("13800000002");
		ConnectivityManager cm = (ConnectivityManager) AppConfig.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		File photo = new File(StorageUtils.SAVE_DIR, "IMG_stored.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		for (String name : new String[] { photo.getName(), "IMG_gone.jpg" }) {
			ImageMessage m = new ImageMessage();
			m.resourceId = name;
			m.fileName = name;
			m.type = "1";
			m.description = "存着的" + name;
			DataStore.saveImageMsgs(m);
		}
		start(MainHomeActivity.class);
		waitFor("the stored creations to go", () -> DataStore.getImageMsgs().isEmpty());
		RequestManager.requestProductList(r, "10002", 1);
		List<String> mine = new ArrayList<>();
		for (ProductEntity p : (List<ProductEntity>) answer(1057)) mine.add(p.description);
		assertTrue(mine.toString(), mine.contains("存着的IMG_stored.jpg"));
		assertTrue(!mine.contains("存着的IMG_gone.jpg"));
	}
}
