/*
 * Exercises the wallet, recharge, withdrawal, payment, my-orders and tasks screens against the
 * server, both through the UI and directly through RequestManager. Alipay and WeChat answer unpaid
 * until a test sets their static paid flag, so each payment test checks the failing or cancelled
 * path before the paid one. The helpers create orders without the UI, pause and resume an activity
 * to make it reload, and poll the server until an effect of a request sent without a handler has
 * landed.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alipay.sdk.app.PayTask;
import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;
import com.rongc.shxj.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import entity.BalanceInfo;
import entity.OrderEntity;
import entity.PersonalCustomEntity;
import entity.TaskEntity;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, paying orders, my orders, tasks and the score (the red packet page: HomeTest, after the login red packet). */
public class WalletTest extends AppTestCase {

	/** Leaves {@code a} for another screen and comes back to it (onPause ... onResume). */
	static void comeBack(Activity a) {
		// Pausing then resuming, with no stop between, is enough to run the activity's onResume
		// reload; idle then lets the queued work run before the caller checks anything.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
		idle();
	}

	/** As {@link #comeBack}, and waits for this return's own page 1 of orders, so that it can't land after a later one. */
	static void comeBackTo(UserOrderActivity orders) {
		// A reload builds new entries, so a first entry that differs by identity from this one
		// marks this reload's answer; when the list was empty, null is kept and any loaded list
		// counts.
		Object shown = orders.orderList.isEmpty() ? null : orders.orderList.get(0);
		comeBack(orders);
		waitFor("the list again", () -> !orders.orderList.isEmpty() && orders.orderList.get(0) != shown);
	}

	/** What {@code from} started last, not asserted on. */
	static Intent started(Activity from) {
		// This takes the intent off the shadow's queue, so each call gives a later start, or null
		// when nothing else was started.
		return shadowOf(from).getNextStartedActivity();
	}

	/** New unpaid custom orders of the logged-in user, of commodity type 101 (30 yuan) or 102 (60). */
	static void order(String type, int count) {
		Replies r = new Replies();
		PersonalCustomEntity e = new PersonalCustomEntity();
		e.type = type;
		e.contact = "13800000001";
		e.description = "画我";
		for (int i = 0; i < count; i++) {
			RequestManager.requestColouredDSubmit(r, e);
			// Every submit is checked for the code 1104 before the next one is sent, so a failure
			// stops at the order it happened on.
			assertEquals(1104, r.next().what);
		}
	}

	/** My orders, the newest order's pay button pressed: its payment screen with the order shown. */
	static ProductOrderActivity pay(UserOrderActivity orders) {
		// shown gives null until a visible pay button exists, so this wait also covers the list's
		// loading.
		waitFor("the orders", () -> shown(orders, R.id.btn_pay) != null);
		shown(orders, R.id.btn_pay).performClick();
		ProductOrderActivity pay = next(orders, ProductOrderActivity.class);
		// The order and the balance come back in separate replies, and the tests read both of
		// them.
		waitFor("the order and the balance", () -> pay.orderEntity != null && pay.balanceInfo != null);
		return pay;
	}

	/** Asks the stand-in through the app until a request sent without a handler has done its work. */
	static void askUntil(String what, java.util.function.Consumer<Replies> ask, java.util.function.Predicate<Object> done) throws Exception {
		Replies r = new Replies();
		// Up to 100 rounds, 100 ms apart (about 10 s), all reusing one Replies; each round sends
		// the request again and tests its answer's obj.
		for (int i = 0; i < 100; i++) {
			ask.accept(r);
			if (done.test(r.next().obj)) return;
			Thread.sleep(100);
		}
		throw new AssertionError(what);
	}

	@Test
	public void aRechargeLeftUnpaidKeepsTheBalanceAndAPaidOneAddsToIt() {
		login("13800000001");
		MainHomeActivity home = home(R.id.tab_user);
		// This user starts with a 50.0 yuan balance.
		waitFor("the mine page", () -> texts(home).contains("[50.0元]"));
		home.findViewById(R.id.home_wallet_layout).performClick();
		UserWalletActivity wallet = next(home, UserWalletActivity.class);
		waitFor("the balance", () -> texts(wallet).contains("[50.00]"));
		assertTrue(texts(wallet).contains("[充值][支付宝充值]"));
		wallet.findViewById(R.id.btn_recharge).performClick();
		WalletRechargeActivity recharge = next(wallet, WalletRechargeActivity.class);
		recharge.findViewById(R.id.btn_recharge).performClick();
		assertEquals("请输入充值金额", toast());
		// A lone "." is no number either, so it gets the same toast as an empty field.
		type(recharge, R.id.edit_recharge_count, ".");
		click(recharge, R.id.btn_recharge);
		assertEquals("请输入充值金额", toast());
		type(recharge, R.id.edit_recharge_count, "20");
		recharge.findViewById(R.id.btn_recharge).performClick();
		clickInDialog("支付宝支付");
		// PayTask answers cancelled while paid is false, and the app shows that as a failed
		// recharge.
		waitToast("充值失败");
		recharge.findViewById(R.id.btn_recharge).performClick();
		clickInDialog("微信支付");
		// The WeChat answer arrives as a started WXPayEntryActivity; peek leaves that intent in
		// the queue for next to check.
		waitFor("the WeChat answer", () -> shadowOf(recharge).peekNextStartedActivity() != null);
		next(recharge, WXPayEntryActivity.class);
		assertEquals("用户取消充值", toast());
		wallet.tv_balance.setText(""); // waits for this return's answer (the log shows 50.00 too), so none comes after the payment's
		comeBack(wallet);
		// After both unpaid tries the balance is still 50.00.
		waitFor("the balance", () -> "50.00".equals(wallet.tv_balance.getText().toString()));
		// only a test's own call pays
		PayTask.paid = true;
		// With paid set, PayTask first POSTs the order to its notify_url, which lets the server
		// credit the 20 before the success answer.
		recharge.findViewById(R.id.btn_recharge).performClick();
		clickInDialog("支付宝支付");
		waitToast("充值成功");
		assertTrue(recharge.isFinishing());
		comeBack(wallet);
		// 50 + 20 = 70.00, and the log gains a recharge row with +20.00 followed by the new
		// balance.
		waitFor("the new balance", () -> texts(wallet).contains("[70.00]"));
		// The first argument is the failure message, so a failure prints the whole screen text.
		assertTrue(texts(wallet), texts(wallet).contains("[充值][钱包充值]") && texts(wallet).contains("[+20.00][70.00]"));
	}

	@Test
	public void aWithdrawalGoesToTheAlipayAccountSetThere() {
		login("13800000003");
		UserWalletActivity wallet = start(UserWalletActivity.class);
		// User 13800000003 starts with 20.00.
		waitFor("the balance", () -> texts(wallet).contains("[20.00]"));
		wallet.findViewById(R.id.btn_pickup).performClick();
		WalletPickupActivity pickup = next(wallet, WalletPickupActivity.class);
		// lastAccountEntity is a static field, set once the account answer arrives.
		waitFor("the account", () -> WalletPickupActivity.lastAccountEntity != null);
		assertTrue(texts(pickup).contains("[设置支付宝账号]"));
		assertEquals("可提现20.00元", ((android.widget.EditText) pickup.findViewById(R.id.edit_pickup_count)).getHint().toString());
		type(pickup, R.id.edit_pickup_count, "5");
		pickup.findViewById(R.id.btn_pickup).performClick();
		// Even with a valid amount typed, the missing Alipay account is asked for first.
		assertEquals("请先设置支付宝账号", toast());

		click(pickup, "设置支付宝账号");
		RechargeAliActivity ali = next(pickup, RechargeAliActivity.class);
		// Each row holds the account, its confirmation and the expected toast: empty, not
		// confirmed, and off by one letter.
		String[][] steps = { { "", "", "请输入正确的支付宝账号" }, { "dashen@example.com", "", "请确认输入的支付宝账号" },
				{ "dashen@example.com", "dashen@example.co", "两次输入不一致，请检查" } };
		for (String[] s : steps) {
			type(ali, R.id.edit_pay_count, s[0]);
			type(ali, R.id.edit_pay_count2, s[1]);
			ali.findViewById(R.id.btn_finish).performClick();
			assertEquals(s[2], toast());
		}
		// The first field still holds the address typed in the last row, so only the confirmation
		// is typed again.
		type(ali, R.id.edit_pay_count2, "dashen@example.com");
		ali.findViewById(R.id.btn_finish).performClick();
		assertTrue(ali.isFinishing());
		// The pickup screen, not the finished one, reloads on resume and shows the account just
		// saved.
		comeBack(pickup);
		waitFor("the account saved", () -> texts(pickup).contains("[dashen@example.com]"));

		type(pickup, R.id.edit_pickup_count, "");
		pickup.findViewById(R.id.btn_pickup).performClick();
		assertEquals("请输入提现金额", toast());
		type(pickup, R.id.edit_pickup_count, ".");
		click(pickup, R.id.btn_pickup);
		assertEquals("请输入提现金额", toast());
		// 30 is above the 20.00 balance, so the server refuses it.
		type(pickup, R.id.edit_pickup_count, "30");
		pickup.findViewById(R.id.btn_pickup).performClick();
		waitToast("申请提现失败：余额不足");
		type(pickup, R.id.edit_pickup_count, "5");
		pickup.findViewById(R.id.btn_pickup).performClick();
		// Success comes as a dialog and not as a toast; pressing OK there finishes the screen.
		waitFor("the dialog", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("提现申请成功"));
		clickInDialog("确定");
		assertTrue(pickup.isFinishing());
		comeBack(wallet);
		// 20 - 5 = 15.00, and the log row names the account.
		waitFor("the balance", () -> texts(wallet).contains("[15.00]"));
		assertTrue(texts(wallet), texts(wallet).contains("[提现][提现到 dashen@example.com]") && texts(wallet).contains("[-5.00][15.00]"));
	}

	@Test
	public void myOrdersPageReloadOnReturnAndAreCancelledThenDeleted() {
		login("13800000004");
		order("101", 1);
		MainHomeActivity home = home(R.id.tab_user);
		waitFor("the mine page", () -> texts(home).contains("[0.0元]"));
		home.findViewById(R.id.home_order_layout).performClick();
		UserOrderActivity orders = next(home, UserOrderActivity.class);
		waitFor("the order", () -> orders.orderList.size() == 1);
		// Cancelled and deleted from another phone, it is gone on return.
		Replies r = new Replies();
		// The same request twice: the first call cancels the order and the second deletes the
		// cancelled one, as the button does below.
		for (int i = 0; i < 2; i++) {
			RequestManager.requestCancelOrder(r, orders.orderList.get(0).accountBuyId);
			assertEquals(1199, r.next().what);
		}
		comeBack(orders);
		// With no order left, the reload toasts and leaves the list empty.
		waitToast("您还没有任何订单");
		assertEquals(0, orders.orderList.size());
		order("101", 19);
		comeBack(orders);
		// 19 orders fill page 1 with 18, so page 2 holds only the 19th.
		waitFor("page 1", () -> orders.orderList.size() == 18);
		// false loads more at the bottom; true, further down, refreshes from the top.
		pull(orders.order_listView, false);
		waitFor("page 2", () -> orders.orderList.size() == 19);
		pull(orders.order_listView, false);
		waitToast("没有更多数据了~");
		// A return reloads page 1 only, so the list falls back to 18 even though page 2 had been
		// loaded.
		comeBack(orders);
		waitFor("page 1 again", () -> orders.orderList.size() == 18);
		pull(orders.order_listView, false);
		waitFor("page 2 again", () -> orders.orderList.size() == 19);

		pull(orders.order_listView, true);
		// Waiting for the refresh to end too keeps its late answer from replacing the list under
		// the clicks below.
		waitFor("the refresh", () -> orders.orderList.size() == 18 && !orders.order_listView.isRefreshing());
		View cancel = shown(orders, R.id.btn_cancel_order);
		// The button carries its order as a tag, and that same object is changed in place, as
		// status 3 shows below.
		OrderEntity order = (OrderEntity) cancel.getTag();
		assertEquals("取消订单", ((TextView) cancel).getText().toString());
		cancel.performClick();
		waitToast("订单已取消");
		assertEquals("删除订单", ((TextView) shown(orders, R.id.btn_cancel_order)).getText().toString());
		assertTrue(texts(orders).contains("[已取消]") && "3".equals(order.status));
		shown(orders, R.id.btn_cancel_order).performClick();
		waitToast("订单已删除");
		// 19 - 1 = 18 orders remain, all on page 1, and the deleted one is no longer first.
		waitFor("page 1 without it", () -> orders.orderList.size() == 18 && !order.accountBuyId.equals(orders.orderList.get(0).accountBuyId));
		pull(orders.order_listView, false);
		waitToast("没有更多数据了~");
		assertEquals(18, orders.orderList.size());
	}

	@Test
	public void anOrderPaidWithAlipayOrWeChatStaysUnpaidUntilThePaymentIsMade() {
		login("13800000004");
		order("101", 1);
		UserOrderActivity orders = start(UserOrderActivity.class);
		ProductOrderActivity pay = pay(orders);
		// Type 101 is the 30-yuan order, shown as 手绘头像.
		assertTrue(texts(pay), texts(pay).contains("[手绘头像]") && texts(pay).contains("[￥30.00]"));
		pay.btn_order.performClick();
		assertEquals("请选择一种支付方式", toast());
		click(pay, "支付宝支付");
		pay.btn_order.performClick();
		waitToast("订购失败");
		// The failed payment also starts the orders screen; taking that intent here makes the
		// WeChat answer the next start peeked at.
		next(pay, UserOrderActivity.class);
		click(pay, "微信支付");
		pay.btn_order.performClick();
		waitFor("the WeChat answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		next(pay, WXPayEntryActivity.class);
		assertEquals("用户取消订购", toast());
		next(pay, UserOrderActivity.class);
		// comeBackTo and not comeBack, so that an earlier reload's late answer can't pass as this
		// one.
		comeBackTo(orders);
		assertTrue(texts(orders).contains("[待付款]"));
		// only a test's own call pays
		WXAPIFactory.paid = true;
		// The same payment screen is used again, and WeChat is still the chosen method.
		pay.btn_order.performClick();
		waitFor("the WeChat answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
		next(pay, WXPayEntryActivity.class);
		assertEquals("订购成功", toast());
		assertTrue(pay.isFinishing());
		next(pay, UserOrderActivity.class);
		comeBack(orders);
		waitFor("the order paid", () -> texts(orders).contains("[成功定制]"));
		// Once paid, no order on the list shows 待付款 any more.
		assertTrue(!texts(orders).contains("[待付款]"));
	}

	@Test
	public void theWalletPaysAnOrderItCoversAndItsShareOnlyWhenThePaymentIsMade() {
		login("13800000001");
		order("102", 1);
		UserOrderActivity orders = start(UserOrderActivity.class);
		ProductOrderActivity pay = pay(orders);
		pay.btn_order.performClick();
		// The dialog shows the 50.0 balance against the 60-yuan order of type 102.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("[50.0元]"));
		clickInDialog("钱包支付");
		clickInDialog("确认支付");
		assertEquals("钱包余额不足，请再选择一种支付方式", toast());
		clickInDialog("支付宝支付");
		// The split takes all 50 from the wallet and 60 - 50 = 10 from Alipay.
		assertTrue(texts(dialog().getWindow().getDecorView()).contains("(钱包支付50.0元,支付包支付10.0元)"));
		clickInDialog("确认支付");
		waitToast("订购失败");
		comeBackTo(orders);
		assertTrue(texts(orders).contains("[待付款]"));
		// The failed Alipay part fails the whole payment, so the 60 order stays unpaid.
		assertEquals("60", orders.orderList.get(0).amount);

		order("101", 1);
		comeBack(orders);
		waitFor("the new order", () -> "30".equals(orders.orderList.get(0).amount));
		ProductOrderActivity pay2 = pay(orders);
		// The wallet still holds 50, so the failed split took nothing from it.
		assertEquals(50f, pay2.balanceInfo.getWalletPrice(), 0);
		pay2.btn_order.performClick();
		clickInDialog("钱包支付");
		clickInDialog("确认支付");
		// 30 is within 50, so the wallet pays the order alone.
		waitToast("订购成功");
		comeBack(orders);
		waitFor("the order paid", () -> "1".equals(orders.orderList.get(0).status));
		click(orders, "再定制");
		next(orders, PersonalTailorActivity.class);
		UserWalletActivity wallet = start(UserWalletActivity.class);
		// 50 - 30 = 20.00, logged as a payment row under the product's name.
		waitFor("the balance", () -> texts(wallet).contains("[20.00]"));
		assertTrue(texts(wallet), texts(wallet).contains("[支付][手绘头像]") && texts(wallet).contains("[-30.00][20.00]"));
	}

	/** The button of the task named {@code name} in either list, scrolled to (again if a late answer set the list anew). */
	static View task(UserTaskActivity tasks, String name) {
		// A task may be in either list, and i indexes the adapter's items, not the rows on screen.
		for (ListView l : new ListView[] { tasks.task_listview1, tasks.task_listview2 })
			for (int i = 0; i < l.getCount(); i++)
				if (name.equals(((TaskEntity) l.getAdapter().getItem(i)).name)) {
					int at = i;
					// getChildAt only counts the rows on screen, so the index is taken from the
					// first visible position; the scroll is repeated when a new answer resets the
					// list.
					waitFor(name, () -> { l.setSelection(at); idle(); return l.getChildAt(at - l.getFirstVisiblePosition()) != null; });
					return l.getChildAt(i - l.getFirstVisiblePosition()).findViewById(R.id.btn_task);
				}
		// The failure message carries the screen's text, which shows the tasks that were loaded.
		throw new AssertionError("no task " + name + " in " + texts(tasks));
	}

	@Test
	public void eachTaskGoesWhereItsButtonLeadsAndTheScoreShows() throws Exception {
		login("13800000001");
		MainHomeActivity home = home(R.id.tab_user);
		// This user starts with 120 points.
		waitFor("the mine page", () -> texts(home).contains("[120积分]"));
		home.findViewById(R.id.home_integral_layout).performClick();
		assertTrue(texts(next(home, UserIntegralActivity.class)).contains("[120积分]"));
		home.findViewById(R.id.home_task_layout).performClick();
		UserTaskActivity tasks = next(home, UserTaskActivity.class);
		waitFor("the tasks", () -> texts(tasks).contains("[每日签到]") && texts(tasks).contains("[给X秀好评]"));
		Object[][] routes = { { "创建圈子", CircleCreateActivity.class }, { "意见反馈", FeedbackActivity.class },
				{ "任务奖励", TaskRewardActivity.class }, { "发布作品", MainTakePhotoActivity.class } };
		for (Object[] r : routes) {
			task(tasks, (String) r[0]).performClick();
			// started consumes each intent, so every check sees only the start caused by its own
			// click.
			assertEquals(((Class<?>) r[1]).getName(), started(tasks).getComponent().getClassName());
		}
		assertEquals("签到", ((android.widget.Button) task(tasks, "每日签到")).getText().toString());
		task(tasks, "每日签到").performClick();
		task(tasks, "给X秀好评").performClick();
		// The review task opens the market page of the app's own package.
		assertEquals("market://details?id=" + tasks.getPackageName(), started(tasks).getDataString());
		// 145 = 120 plus the two tasks' rewards, 25 in total.
		askUntil("both done", r -> RequestManager.requestQueryBalance(r), b -> "145".equals(((BalanceInfo) b).getScore()));
		comeBack(tasks);
		// After the reload, both tasks show as done and their buttons can no longer be pressed.
		waitFor("both shown done", () -> !((android.widget.Button) task(tasks, "每日签到")).isEnabled()
				&& !task(tasks, "给X秀好评").isEnabled());
		assertEquals("已完成", ((android.widget.Button) task(tasks, "给X秀好评")).getText().toString());
		// back on the me page, its figures and the score screen show the new score
		comeBack(home);
		waitFor("the new score", () -> texts(home).contains("[145积分]"));
		home.findViewById(R.id.home_integral_layout).performClick();
		assertTrue(texts(next(home, UserIntegralActivity.class)).contains("[145积分]"));
	}
}
