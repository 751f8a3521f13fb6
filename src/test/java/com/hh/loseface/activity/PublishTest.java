/*
 * Drives the screen that publishes a picture and the screen shown after it, against the app's test
 * server. preview, describe, publish and released chain the usual path: describe, pick a hot
 * label, publish, then wait for 发布成功. Other tests cover validation, the hot-sell emoji offer and
 * share counting. They also cover private works, label search and creation, a picture sent in from
 * another app before login, and uploads that fail and are retried. Results are checked through
 * RequestManager queries or by reading the server's records with reflection.
 */
package com.hh.loseface.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.widget.BusinessEmojiGridDialog;
import com.hh.loseface.widget.ShareFeedbackDialog;
import com.rongc.shxj.R;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import app.common.AppConstants;
import app.common.AppPrefs;
import app.common.DataStore;
import app.common.StorageUtils;
import de.greenrobot.event.EventBus;
import entity.ImageMessage;
import entity.ProductEntity;
import request.RequestManager;
import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a picture: description, labels, public or private, upload and release, sharing, retry. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppTestCase {

	/** The publish screen for a picture of the given source type, as the editor opens it. */
	static SharePreviewActivity preview(String type) throws Exception {
		// The source type sits on a shared static entity, so it is set before start creates the
		// screen.
		AppConfig.imageMsgEntity.type = type;
		return start(SharePreviewActivity.class, new Intent().putExtra("share_save_path", EditPhotoTest.photo().getPath()));
	}

	static AddLabelActivity labels(SharePreviewActivity p) {
		((ViewGroup) p.findViewById(R.id.label_gridView)).getChildAt(0).performClick();
		return next(p, AddLabelActivity.class);
	}

	static void tapLabel(AddLabelActivity add, String label) {
		GridView hot = (GridView) add.findViewById(R.id.hot_gridView);
		// Waits for the label to load, then taps every cell whose text equals it exactly, so 海
		// does not also hit 海边.
		waitFor("label " + label, () -> texts(hot).contains("[" + label + "]"));
		for (int i = 0; i < hot.getChildCount(); i++)
			if (texts(hot.getChildAt(i)).equals("[" + label + "]")) hot.getChildAt(i).performClick();
	}

	/** Types the description and chooses a hot label. */
	static SharePreviewActivity describe(SharePreviewActivity p, String text) {
		((EditText) p.findViewById(R.id.edit_imagemark)).setText(text);
		AddLabelActivity add = labels(p);
		tapLabel(add, "猫");
		// Confirms the labels; idle lets the publish screen show them before it is used.
		add.findViewById(R.id.right_layout).performClick();
		idle();
		return p;
	}

	static ShareContinueActivity publish(SharePreviewActivity p) {
		p.findViewById(R.id.right_layout).performClick();
		return next(p, ShareContinueActivity.class);
	}

	static void released(ShareContinueActivity c) {
		waitFor("the release", () -> texts(c).contains("[发布成功]"));
	}

	/**
	 * Asks the server directly: either page 1 of one user's works, or page 1 of a search for key.
	 * The reply's obj is cast to the list unchecked.
	 */
	static List<ProductEntity> works(boolean mine, String key) {
		Replies r = new Replies();
		if (mine) RequestManager.requestProductList(r, "10001", 1);
		else RequestManager.requestSearchProduct(r, key, 1);
		return (List<ProductEntity>) r.next().obj;
	}

	/**
	 * Returns null when no work has that description, which the private-work test relies on.
	 */
	static ProductEntity find(List<ProductEntity> l, String description) {
		for (ProductEntity e : l) if (description.equals(e.description)) return e;
		return null;
	}

	@Test
	public void editedPictureIsPublished() throws Exception {
		login("13800000001");
		EditPhotoActivity edit = EditPhotoTest.openEditor();
		EditPhotoTest.stick(edit, R.id.emoji_radio, R.id.emojiGridView);
		edit.findViewById(R.id.right_layout).performClick();
		ActivityController<SharePreviewActivity> pc = follow(edit, SharePreviewActivity.class);
		SharePreviewActivity p = pc.get();
		p.findViewById(R.id.right_layout).performClick();
		assertEquals("还没有输入任何描述哦", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.edit_imagemark)).setText("海边的猫");
		p.findViewById(R.id.right_layout).performClick();
		assertEquals("还没有添加任何标签哦", ShadowToast.getTextOfLatestToast());
		ShareContinueActivity c = publish(describe(p, "海边的猫"));
		// a copy is saved on the phone
		String saved = ShadowToast.getTextOfLatestToast().replace("已经成功保存在/X秀/", "");
		assertTrue(new File(StorageUtils.SAVE_DIR, saved).exists());
		released(c);
		ProductEntity work = find(works(false, "海边的猫"), "海边的猫");
		assertEquals("猫", work.label);
		// the hot-sell emoji used is offered, each opening its page
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof BusinessEmojiGridDialog);
		GridView used = (GridView) ((ViewGroup) d.findViewById(R.id.emoji_viewPager)).getChildAt(0);
		assertEquals(1, used.getAdapter().getCount());
		waitFor("the emoji", () -> used.getChildCount() == 1);
		used.getChildAt(0).performClick();
		Intent page = shadowOf(c).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// Each emoji opens a web page under the server's base URL.
		assertEquals(server.baseUrl() + "page/emoji.html", page.getStringExtra("urlData"));
		c.findViewById(R.id.right_layout).performClick();
		next(c, MainHomeActivity.class);
		// the closed publish screen gets no more label events
		pc.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(p));
	}

	/** The server's records. */
	JsonObject state() {
		// Reads the server object's private db field, which holds its records as JSON.
		try {
			Field db = StandInServer.class.getDeclaredField("db");
			db.setAccessible(true);
			return (JsonObject) db.get(server);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int shares() {
		// Returns 0 before any share has created the array.
		return state().has("shares") ? state().getAsJsonArray("shares").size() : 0;
	}

	/** How many shares the server counts on the work with this description. */
	int shareCount(String description) {
		// Returns 0 when no product with that description carries a shareCount.
		for (JsonElement e : state().getAsJsonArray("products"))
			if (e.getAsJsonObject().has("shareCount") && description.equals(e.getAsJsonObject().get("description").getAsString()))
				return e.getAsJsonObject().get("shareCount").getAsInt();
		return 0;
	}

	@Test
	public void sharedCountedAndAskedForFeedback() throws Exception {
		login("13800000001");
		ShareContinueActivity c = publish(describe(preview("4"), "分享的图"));
		released(c);
		waitFor("publishing counted", () -> shares() == 1);
		int counted = shareCount("分享的图");
		c.findViewById(R.id.share_weixin).performClick();
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		UMServiceFactory.setShareResult(200);
		c.findViewById(R.id.share_qq).performClick();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		waitFor("the share counted", () -> shares() == 2);
		// kept with its channel, and counted on the work published just before
		assertEquals("" + AppConstants.ShareChannel.qq, state().getAsJsonArray("shares").get(1).getAsJsonObject().get("type").getAsString());
		assertEquals(counted + 1, shareCount("分享的图"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ShareFeedbackDialog);
		d.findViewById(R.id.tv_left_btn).performClick();
		next(c, FeedbackActivity.class);
		d.findViewById(R.id.tv_right_btn).performClick();
		// Choosing the rating button records the rating, which stops later feedback prompts.
		assertTrue(AppPrefs.hasComment());
		// rated: later shares ask no more
		ShadowDialog.reset();
		c.findViewById(R.id.share_sina).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		c.findViewById(R.id.btn_again).performClick();
		next(c, MainTakePhotoActivity.class);
	}

	@Test
	public void privateWorkIsOnlyMine() throws Exception {
		login("13800000001");
		SharePreviewActivity p = preview("4");
		p.findViewById(R.id.slip_button).performClick();
		released(publish(describe(p, "我的小秘密")));
		assertNull(find(works(false, "我的小秘密"), "我的小秘密"));
		assertEquals("1", find(works(true, null), "我的小秘密").status);
	}

	@Test
	public void labelsSearchedAndCreated() throws Exception {
		SharePreviewActivity p = preview("4");
		AddLabelActivity add = labels(p);
		((EditText) add.findViewById(R.id.edit_search_label)).setText("海");
		waitFor("related labels", () -> texts(add.findViewById(R.id.hot_gridView)).equals("[海][海边]"));
		assertEquals("相关标签", add.tv_label_type.getText().toString());
		add.findViewById(R.id.right_layout).performClick();
		assertEquals("亲，请点击选择标签", ShadowToast.getTextOfLatestToast());
		tapLabel(add, "海");
		assertEquals("", ((EditText) add.findViewById(R.id.edit_search_label)).getText().toString());
		add.findViewById(R.id.right_layout).performClick();
		idle();
		assertTrue(texts(p.findViewById(R.id.label_gridView)).startsWith("[海]"));
		assertEquals(View.GONE, p.findViewById(R.id.tv_addlabel_warn).getVisibility());
		// the new label is now one of the newest, once the app's request has stored it
		waitForStored("the new label", db -> db.getAsJsonArray("labels").size() == 1);
		tapLabel(labels(p), "海");
	}

	@Test
	public void imageFromAnotherAppAsksToLogInFirst() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(EditPhotoTest.photo()));
		assertEquals(SharePreviewActivity.class.getName(),
				RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.name);
		// a picture whose place cannot be read is refused
		SharePreviewActivity unread = start(SharePreviewActivity.class, new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/404")));
		assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
		assertTrue(unread.isFinishing());
		SharePreviewActivity p = start(SharePreviewActivity.class, send);
		assertEquals(View.GONE, p.findViewById(R.id.publish_layout).getVisibility());
		ShareContinueActivity c = publish(describe(p, "别处的图"));
		Dialog d = ShadowDialog.getLatestDialog();
		// Not logged in, publishing asks to log in. Cancelling leaves a failed state whose 发布
		// button reopens the same dialog.
		assertEquals("[提示][登录后才能发布作品哦][取消][去登录]", texts(d.getWindow().getDecorView()));
		d.findViewById(R.id.tv_left_btn).performClick();
		idle();
		assertTrue(texts(c).contains("[发布失败,未登录！][发布]"));
		c.findViewById(R.id.tv_publish).performClick();
		assertTrue(d.isShowing());
		d.findViewById(R.id.tv_right_btn).performClick();
		LoginActivity login = next(c, LoginActivity.class);
		((EditText) login.findViewById(R.id.edit_user_phone)).setText("13800000002");
		((EditText) login.findViewById(R.id.edit_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		released(c);
		// After login the pending work is released under the new user's id.
		assertEquals("10002", find(works(false, "别处的图"), "别处的图").userId);
	}

	@Test
	public void failedUploadIsKeptAndRetried() throws Exception {
		login("13800000001");
		SharePreviewActivity p = describe(preview("4"), "断网时的图");
		AppPrefs.setServerUrl("http://127.0.0.1:9/diys/rs/");
		ShareContinueActivity c = publish(p);
		waitFor("the failure", () -> texts(c).contains("[发布失败，请点击重新发布][发布]"));
		assertEquals("上传失败：网络连接失败", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DataStore.getImageMsgs().size());
		// a kept creation whose picture is gone is dropped instead
		ImageMessage gone = new ImageMessage();
		// A kept record whose file does not exist is dropped instead of uploaded, so the kept list
		// can still empty.
		gone.resourceId = gone.fileName = "IMG_gone.jpg";
		DataStore.saveImageMsgs(gone);
		// the home screen uploads what is kept, on Wi-Fi
		AppPrefs.setServerUrl(server.baseUrl());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// With the server restored and Wi-Fi reported, the home screen uploads what is kept until
		// nothing is left.
		start(MainHomeActivity.class);
		waitFor("the retry", () -> DataStore.getImageMsgs().isEmpty());
		// released as the publish screen would, with its label
		ProductEntity work = find(works(false, "断网时的图"), "断网时的图");
		assertNotNull("released", work);
		assertEquals("猫", work.label);
		// and a tap on 发布 uploads and releases it
		c.findViewById(R.id.tv_publish).performClick();
		released(c);
	}
}
