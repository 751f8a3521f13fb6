/*
 * Drives the account screens end to end against a test backend: registering with an SMS code,
 * logging in by phone or through QQ, WeChat and Weibo, resetting and changing the password,
 * editing each profile field and the avatar, and logging out. It also checks the messages shown
 * for bad input and for backend refusals. Tests move between screens by tapping views and
 * following the activities each tap starts. They read outcomes from toasts and AppPrefs, and
 * confirm stored changes by asking the backend again through saved().
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.rongc.shxj.R;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.common.AppPrefs;
import app.common.LoginManager;
import entity.UserAccountEntity;
import request.RequestManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, find password, profile settings, log out. */
public class AccountTest extends AppTestCase {

	/** The SMS an operator delivers: a 3GPP SMS-DELIVER PDU with a UCS-2 body. */
	static void receiveSms(String body) {
		// Builds the PDU byte by byte: an empty service-centre address (0), a first octet of 4
		// marking an SMS-DELIVER, then the sender as a digit count and address type 0x81.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		String from = "10690000";
		for (int x : new int[] { 0, 4, from.length(), 0x81 }) b.write(x);
		// Sender digits go in swapped pairs, so "10690000" becomes 01 96 00 00; this needs an even
		// digit count, because charAt(i + 1) is read for each pair.
		for (int i = 0; i < from.length(); i += 2) b.write(Integer.parseInt("" + from.charAt(i + 1) + from.charAt(i), 16));
		// Protocol id 0, data coding 8 for UCS-2, then a seven-octet timestamp.
		for (int x : new int[] { 0, 8, 0x52, 0x10, 0x10, 0x21, 0, 0, 0 }) b.write(x);
		byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
		// With UCS-2 the length byte counts octets, two per character for these texts, so the body
		// must fit in one byte's count.
		b.write(text.length);
		b.write(text, 0, text.length);
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The "pdus" array and the "format" extra are what the platform's SMS parsing reads from
		// this broadcast.
		sms.putExtra("pdus", new Object[] { b.toByteArray() });
		sms.putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Lets the broadcast be handled, so the receiver has run before the caller checks the code
		// field.
		idle();
	}

	MainHomeActivity home() {
		return start(MainHomeActivity.class);
	}

	/** From the home's "me" tab to the login screen. */
	LoginActivity loginScreen(MainHomeActivity home) {
		click(home, R.id.tab_user);
		return next(home, LoginActivity.class);
	}

	@Test
	public void registerWithSmsCode() {
		MainHomeActivity home = home();
		LoginActivity login = loginScreen(home);
		click(login, R.id.tv_regist_now);
		RegistActivity regist = next(login, RegistActivity.class);
		type(regist, R.id.edit_phone, "13900000009");
		click(regist, R.id.btn_get_code);
		waitToast("获取验证码成功");
		// 1.2 seconds into the countdown the button shows 59 or 58 seconds left and stays
		// disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		assertTrue(regist.btn_get_code.getText().toString().matches("5[89]秒后重新发送"));
		assertFalse(regist.btn_get_code.isEnabled());
		// The receiver picks the code out of the message text and fills in the code field.
		receiveSms("您的注册验证码是" + server.lastCode("13900000009") + "，10分钟内有效");
		assertEquals(server.lastCode("13900000009"), regist.edit_code.getText().toString());
		// After 61 seconds the countdown has run out and the button can be used again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", regist.btn_get_code.getText().toString());
		assertTrue(regist.btn_get_code.isEnabled());
		type(regist, R.id.edit_pwd, "abc123");
		click(regist, R.id.btn_finish);
		waitToast("注册成功");
		assertTrue(regist.isFinishing());
		// Registering also logs the new user in, so the phone number shows in
		// AppConfig.userMsgEntity.
		assertEquals("13900000009", AppConfig.userMsgEntity.mobile);
		click(home, R.id.tab_user);
		waitFor("the new user's page", () -> texts(home).contains("用户0009"));
	}

	@Test
	public void loginWithPhone() {
		MainHomeActivity home = home();
		LoginActivity login = loginScreen(home);
		type(login, R.id.edit_user_phone, "13800000001");
		type(login, R.id.edit_pwd, "123456");
		click(login, R.id.btn_login);
		waitToast("登陆成功");
		assertTrue(login.isFinishing());
		assertTrue(LoginManager.getinstance().hasLogin());
		assertEquals("13800000001", AppPrefs.getPhoneNum());
		assertEquals("123456", AppPrefs.getPassword());
		assertEquals(0, AppPrefs.getloginType());
		// The first broadcast the app sent is the login notice, with login_state true.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("login.receiver.action", sent.getAction());
		assertTrue(sent.getBooleanExtra("login_state", false));
		click(home, R.id.tab_user);
		waitFor("the me page", () -> texts(home).contains("小明"));
	}

	@Test
	public void thirdPartyLogin() {
		LoginActivity login = loginScreen(home());
		// Before any test account is set, the platform's authorization is cancelled and no login
		// takes place.
		click(login, R.id.iv_qqlogin);
		assertEquals("授权取消", toast());
		assertFalse(LoginManager.getinstance().hasLogin());
		// Each platform's user info under the keys its listener reads.
		Object[][] accounts = { { SHARE_MEDIA.QQ, R.id.iv_qqlogin, "uid", "gender", "男", "screen_name", "profile_image_url" },
				{ SHARE_MEDIA.WEIXIN, R.id.iv_wxlogin, "unionid", "sex", "1", "nickname", "headimgurl" },
				{ SHARE_MEDIA.SINA, R.id.iv_xlwblogin, "uid", "gender", "1", "screen_name", "profile_image_url" } };
		// Each row holds the platform, its button, the keys for the user id, gender, the gender
		// value, and the keys for nickname and avatar.
		for (Object[] a : accounts) {
			Map<String, Object> info = new HashMap<>();
			info.put((String) a[2], "key-" + a[0]);
			info.put((String) a[3], a[4]);
			info.put((String) a[5], "昵称" + a[0]);
			info.put((String) a[6], server.baseUrl() + "img/ff0000.png");
			UMServiceFactory.setTestAccount((SHARE_MEDIA) a[0], info);
			// A new login screen is opened for each platform, because each success finishes the
			// previous one.
			login = start(LoginActivity.class);
			click(login, (Integer) a[1]);
			waitToast("登陆成功");
			assertTrue(login.isFinishing());
			assertEquals("昵称" + a[0], AppConfig.userMsgEntity.nickName);
			// QQ gives "男" while WeChat and Weibo give "1", and each of them comes out as sex 1.
			assertEquals(1, AppConfig.userMsgEntity.sex);
		}
		// Weibo is the last platform logged in, and its stored login type is 3.
		assertEquals(3, AppPrefs.getloginType());
	}

	/** Logs in on the login screen as a user would; returns the toast it showed. */
	static String loginAs(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edit_user_phone, phone);
		type(login, R.id.edit_pwd, password);
		click(login, R.id.btn_login);
		// Waits for any toast, success or failure, and returns it for the caller to compare.
		waitFor("the login answer", () -> toast() != null);
		return toast();
	}

	@Test
	public void findPassword() {
		LoginActivity login = loginScreen(home());
		type(login, R.id.edit_user_phone, "13800000002");
		click(login, R.id.tv_getPwd);
		FindPwdActivity find = next(login, FindPwdActivity.class);
		// The phone number typed on the login screen is carried into the find-password screen.
		assertEquals("13800000002", ((EditText) find.findViewById(R.id.edit_phone)).getText().toString());
		click(find, R.id.btn_get_code);
		waitToast("获取验证码成功");
		receiveSms("验证码" + server.lastCode("13800000002"));
		click(find, R.id.btn_finish);
		waitToast("找回密码成功");
		// Success moves on to the set-password screen.
		SetPwdActivity set = next(find, SetPwdActivity.class);
		type(set, R.id.edit_new_pwd, "654321");
		type(set, R.id.edit_new_pwd2, "654321");
		click(set, R.id.btn_finish);
		waitToast("设置密码成功");
		assertTrue(set.isFinishing());
		// The old password now fails and the new one works, so the reset reached the backend.
		assertEquals("登陆失败,密码错误", loginAs("13800000002", "123456"));
		assertEquals("登陆成功", loginAs("13800000002", "654321"));
	}

	/** Logs in as a seed user and opens the account screen from the me page's settings. */
	ActivityController<AccountSetActivity> accountScreen() {
		login("13800000001");
		MainHomeActivity home = home();
		click(home, R.id.tab_user);
		shown(home, R.id.iv_left).performClick();
		SettingActivity settings = next(home, SettingActivity.class);
		click(settings, R.id.account_set_layout);
		// The account screen replaces the static account with one fetched from the backend;
		// holding the cached object lets the wait below tell when that has happened.
		UserAccountEntity cached = AppConfig.userMsgEntity;
		ActivityController<AccountSetActivity> c = follow(settings, AccountSetActivity.class);
		// edits made before the fresh account arrives would be shown over by it
		waitFor("the account from the backend", () -> AccountSetActivity.userAccountEntity != cached);
		return c;
	}

	@Test
	public void changePassword() {
		AccountSetActivity account = accountScreen().get();
		click(account, R.id.change_pwd_layout);
		ChangePwdActivity change = next(account, ChangePwdActivity.class);
		type(change, R.id.edit_old_pwd, "123456");
		type(change, R.id.edit_new_pwd, "abcdef");
		type(change, R.id.edit_new_pwd2, "abcdef");
		click(change, R.id.btn_finish);
		waitToast("更改密码成功");
		assertTrue(change.isFinishing());
		// The stored password follows the change, so the next automatic login uses it.
		assertEquals("abcdef", AppPrefs.getPassword());
		assertEquals("登陆失败,密码错误", loginAs("13800000001", "123456"));
		assertEquals("登陆成功", loginAs("13800000001", "abcdef"));
	}

	@Test
	public void logout() {
		ActivityController<AccountSetActivity> account = accountScreen();
		MainHomeActivity home = home();
		// While logged in, the chat and push services are registered under user id 10001.
		assertEquals("10001", EMChatManager.getInstance().getCurrentUser());
		assertEquals("10001", XGPushManager.getRegisteredAccount());
		click(account.get(), R.id.btn_logout);
		assertTrue(account.get().isFinishing());
		// The finished screen is taken through pause, stop and destroy, as the system would do,
		// before the test checks what logout cleared.
		account.pause().stop().destroy();
		idle();
		assertFalse(LoginManager.getinstance().hasLogin());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertNull(XGPushManager.getRegisteredAccount());
		assertEquals("", AppPrefs.getTokenId());
		// The me tab leads to the login screen again.
		loginScreen(home);
	}

	/** Picks the row that shows name in a list. */
	static void pick(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (texts(list.getAdapter().getView(i, null, list)).equals("[" + name + "]")) {
				// A null view is passed; the list's item-click handling gets position i and id i.
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		throw new AssertionError(name + " not listed");
	}

	/** The account as the backend now keeps it. */
	static UserAccountEntity saved() {
		Replies r = new Replies();
		// Asks the backend directly for user 10001, and does not read what the screens hold.
		RequestManager.requestUserAccountInfo(r, "10001");
		// The first reply's obj carries the account.
		return (UserAccountEntity) r.next().obj;
	}

	static String fields(AccountSetActivity a) {
		String s = "";
		// Reads the six shown fields in a fixed order, giving a string such as [小明明][女][爱画画]…, so
		// one comparison covers them all.
		for (int id : new int[] { R.id.tv_nickname, R.id.tv_sex, R.id.tv_introduce, R.id.tv_birth, R.id.tv_education, R.id.tv_job })
			s += texts(a.findViewById(id));
		return s;
	}

	@Test
	public void profileFields() {
		ActivityController<AccountSetActivity> c = accountScreen();
		AccountSetActivity account = c.get();
		click(account, R.id.nickname_layout);
		ChangeNickActivity nick = next(account, ChangeNickActivity.class);
		type(nick, R.id.edit_nickname, "小明明");
		click(nick, R.id.btn_finish);
		assertTrue(nick.isFinishing());
		// The account screen is paused and resumed, as coming back to it from the edit screen
		// would do, before the next edit.
		c.pause().resume();
		click(account, R.id.introduce_layout);
		ChangeSignatureActivity signature = next(account, ChangeSignatureActivity.class);
		type(signature, R.id.edit_introduce, "爱画画");
		click(signature, R.id.btn_finish);
		c.pause().resume();
		click(account, R.id.sex_layout);
		// Sex and education are chosen from dialogs, not from separate screens.
		clickInDialog("女");
		click(account, R.id.birth_layout);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 1 is the second month and shows as 02 below;
		// day 29 exists in that month only because 2000 is a leap year.
		date.updateDate(2000, 1, 29);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(account, R.id.education_layout);
		clickInDialog("硕士");
		click(account, R.id.job_layout);
		CareerActivity career = next(account, CareerActivity.class);
		ListView types = (ListView) career.findViewById(R.id.career_type_listview);
		// Waits until both the three industries and the first careers have loaded before picking.
		waitFor("the industries", () -> types.getAdapter().getCount() == 3 && career.careerList.size() > 0);
		pick(types, "设计");
		ListView careers = (ListView) career.findViewById(R.id.career_listview);
		// Picking an industry reloads the career list, so the test waits until the list's first
		// entry belongs to 设计.
		waitFor("the careers of 设计", () -> career.careerList.get(0).name.equals("设计师"));
		pick(careers, "插画师");
		// Picking a career closes the career screen.
		assertTrue(career.isFinishing());
		c.pause().resume();
		String shown = "[小明明][女][爱画画][2000-02-29][硕士][插画师]";
		assertEquals(shown, fields(account));
		// The changes reach the backend later; the test waits for the last one, the career, to be
		// stored.
		waitFor("the changes saved", () -> "插画师".equals(saved().career));
		c.pause().stop().destroy();
		UserAccountEntity before = AppConfig.userMsgEntity;
		AccountSetActivity again = start(AccountSetActivity.class);
		// A new account screen loads the same fields back from the backend.
		waitFor("the account from the backend", () -> AccountSetActivity.userAccountEntity != before);
		assertEquals(shown, fields(again));
	}

	/** The square crop screen (android-crop) run on what it was given, its "done" tapped. */
	static void crop(AccountSetActivity account) {
		// The account screen started the crop screen for a result; its intent is taken and the
		// crop screen is run directly.
		ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		// "Done" does nothing until the picture and its crop frame are shown.
		waitFor("the crop", () -> {
			crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
			return crop.isFinishing();
		});
		// Hands the crop's result code and intent back to the account screen, as if the crop
		// screen had returned.
		shadowOf(account).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@Test
	public void profileAvatar() throws Exception {
		ActivityController<AccountSetActivity> c = accountScreen();
		AccountSetActivity account = c.get();
		click(account, R.id.portrait_layout);
		clickInDialog("从相册选择");
		// A 400 × 300 album picture is cropped to a square before upload.
		pickFromAlbum(account, image("album.jpg", 400, 300, 0xff3366cc));
		crop(account);
		// The upload is done once the head image URL points at the backend's file path.
		waitFor("the uploaded portrait", () -> AccountSetActivity.userAccountEntity.headImageUrl.startsWith(server.baseUrl() + "file/"));
		String album = AccountSetActivity.userAccountEntity.headImageUrl;
		Bitmap square = BitmapFactory.decodeFile(new File(account.getCacheDir(), "cropped.jpg").getPath());
		// The crop output in the cache folder is square, though the source was wider than tall.
		assertEquals(square.getWidth(), square.getHeight());
		assertEquals(album, saved().headImageUrl);

		click(account, R.id.portrait_layout);
		clickInDialog("拍照");
		Intent camera = shadowOf(account).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is asked to write its picture to EXTRA_OUTPUT, so the test writes a 300 × 400
		// picture there and returns RESULT_OK with no data.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		image(new File(output.getPath()), 300, 400, 0xff3366cc);
		shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
		// the screen is made anew while the crop screen is open
		crop(c.recreate().get());
		// The second upload changes the stored URL away from the album one.
		waitFor("the second portrait", () -> !album.equals(saved().headImageUrl));
	}

	/** What each account screen checks before it sends anything. */
	@Test
	public void inputChecks() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.edit_user_phone, "1380000");
		click(login, R.id.btn_login);
		assertEquals("请输入正确的手机号码", toast());
		type(login, R.id.edit_user_phone, "13800000001");
		click(login, R.id.btn_login);
		assertEquals("请输入密码", toast());
		RegistActivity regist = start(RegistActivity.class);
		assertFalse(regist.findViewById(R.id.btn_finish).isEnabled());
		type(regist, R.id.edit_phone, "2380000000");
		click(regist, R.id.btn_get_code);
		assertEquals("请输入正确的手机号码", toast());
		assertTrue(regist.btn_get_code.isEnabled());
		type(regist, R.id.edit_phone, "13900000009");
		click(regist, R.id.btn_get_code);
		waitToast("获取验证码成功");
		click(regist, R.id.btn_finish);
		assertEquals("请输入验证码", toast());
		type(regist, R.id.edit_code, "123456");
		click(regist, R.id.btn_finish);
		assertEquals("请输入密码", toast());
		FindPwdActivity find = start(FindPwdActivity.class);
		type(find, R.id.edit_phone, "13800000001");
		click(find, R.id.btn_get_code);
		waitToast("获取验证码成功");
		click(find, R.id.btn_finish);
		assertEquals("请输入验证码", toast());
		SetPwdActivity set = start(SetPwdActivity.class);
		click(set, R.id.btn_finish);
		assertEquals("请输入新密码", toast());
		type(set, R.id.edit_new_pwd, "111111");
		type(set, R.id.edit_new_pwd2, "111112");
		click(set, R.id.btn_finish);
		assertEquals("新密码输入不一致，请检查", toast());
		ChangePwdActivity change = start(ChangePwdActivity.class);
		// Each row gives the old, new and repeated password, then the expected toast; each row
		// fills one more field, so each toast names the first field still missing or, in the last
		// row, the mismatch.
		String[][] steps = { { "", "", "", "请输入旧密码" }, { "123456", "", "", "请输入新密码" },
				{ "123456", "abcdef", "", "请确认新密码" }, { "123456", "abcdef", "abcdeg", "新密码输入不一致，请检查" } };
		for (String[] step : steps) {
			type(change, R.id.edit_old_pwd, step[0]);
			type(change, R.id.edit_new_pwd, step[1]);
			type(change, R.id.edit_new_pwd2, step[2]);
			click(change, R.id.btn_finish);
			assertEquals(step[3], toast());
		}
		// The nickname and signature screens edit this static account, so it is set first; with
		// empty input they leave its fields null.
		AccountSetActivity.userAccountEntity = new UserAccountEntity();
		click(start(ChangeNickActivity.class), R.id.btn_finish);
		assertEquals("请输入昵称", toast());
		click(start(ChangeSignatureActivity.class), R.id.btn_finish);
		assertEquals("请输入内容", toast());
		assertNull(AccountSetActivity.userAccountEntity.nickName);
		assertNull(AccountSetActivity.userAccountEntity.signature);
	}

	/** What the backend refuses, and the message each screen gives for it. */
	@Test
	public void refusals() {
		// A wrong password shows the backend's reason and leaves the user logged out.
		assertEquals("登陆失败,密码错误", loginAs("13800000001", "000000"));
		assertFalse(LoginManager.getinstance().hasLogin());
		RegistActivity regist = start(RegistActivity.class);
		type(regist, R.id.edit_phone, "13800000001");
		click(regist, R.id.btn_get_code);
		waitToast("获取验证码失败：该手机号已注册");
		type(regist, R.id.edit_phone, "13900000009");
		click(regist, R.id.btn_get_code);
		waitToast("获取验证码成功");
		// Picks a code that is sure to differ from the one sent: 111111 when the real code happens
		// to be 000000, and 000000 otherwise.
		type(regist, R.id.edit_code, "000000".equals(server.lastCode("13900000009")) ? "111111" : "000000");
		type(regist, R.id.edit_pwd, "abc123");
		click(regist, R.id.btn_finish);
		waitToast("注册失败：验证码错误");
		// A refused registration keeps the screen open for another try.
		assertFalse(regist.isFinishing());
		FindPwdActivity find = start(FindPwdActivity.class);
		type(find, R.id.edit_phone, "13900000008");
		click(find, R.id.btn_get_code);
		waitToast("获取验证码失败：该手机号未注册");
		type(find, R.id.edit_phone, "13800000001");
		click(find, R.id.btn_get_code);
		waitToast("获取验证码成功");
		type(find, R.id.edit_code, "000000".equals(server.lastCode("13800000001")) ? "111111" : "000000");
		click(find, R.id.btn_finish);
		waitToast("找回密码失败");
		assertFalse(find.isFinishing());
		// The failed reset left the password unchanged, so 123456 still logs in.
		assertEquals("登陆成功", loginAs("13800000001", "123456"));
		ChangePwdActivity change = start(ChangePwdActivity.class);
		type(change, R.id.edit_old_pwd, "000000");
		type(change, R.id.edit_new_pwd, "abcdef");
		type(change, R.id.edit_new_pwd2, "abcdef");
		click(change, R.id.btn_finish);
		waitToast("更改密码失败");
		assertFalse(change.isFinishing());
		// A wrong old password changes nothing, so 123456 still logs in.
		assertEquals("登陆成功", loginAs("13800000001", "123456"));
	}
}
