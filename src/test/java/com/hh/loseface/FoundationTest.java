/*
 * Exercises the app's shared helpers in a Robolectric environment. DataStore keeps image messages,
 * packages per type and themes per classify. LoginManager writes login state to AppPrefs and
 * restores it from there, with backend answers that arrive later through callbacks. StorageUtils
 * creates, migrates and empties its folders, ImageUtils picks decode sample sizes and rotates
 * pictures by their EXIF orientation, and AppActivityManager finishes started activities by class.
 * Where work completes off the calling thread, the tests wait for its visible effect before
 * asserting.
 */
package com.hh.loseface;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.hh.loseface.activity.AboutUsActivity;
import com.hh.loseface.activity.FeedbackActivity;
import com.hh.loseface.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppActivityManager;
import app.common.AppPrefs;
import app.common.DataStore;
import app.common.ImageUtils;
import app.common.LoginManager;
import app.common.StorageUtils;
import entity.ImageMessage;
import entity.PackageEntity;
import entity.ThemeEntity;
import entity.UserAccountEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app's common parts (app.common): the data store, login state, storage, images and the activity manager. */
public class FoundationTest extends AppTestCase {

	/**
	 * Builds a package holding only the fields the package checks compare: id, topic type and
	 * name.
	 */
	private static PackageEntity pack(long id, int topicId, String name) {
		PackageEntity p = new PackageEntity();
		p.id = id;
		p.topicId = topicId;
		p.name = name;
		return p;
	}

	/**
	 * Builds a theme in a classify that starts unliked with isLove "0", so a later "1" shows the
	 * like was kept.
	 */
	private static ThemeEntity theme(String id, int classifyId) {
		ThemeEntity t = new ThemeEntity();
		t.id = id;
		t.classifyId = classifyId;
		t.isLove = "0";
		return t;
	}

	/**
	 * Maps packages to their names in list order, so an assertion checks both which packages are
	 * present and their order.
	 */
	private static List<String> names(List<PackageEntity> l) {
		List<String> names = new ArrayList<>();
		for (PackageEntity p : l) names.add(p.name);
		return names;
	}

	@Test
	public void dataStoreKeepsImageMessagesPackagesAndThemes() {
		// Each message points at a file that does not exist; only its text fields and ids are
		// checked.
		for (String id : new String[] { "r1", "r2" }) {
			ImageMessage m = new ImageMessage();
			m.resourceId = id;
			m.description = "作品" + id;
			m.image = new File("/not/stored");
			assertTrue(DataStore.saveImageMsgs(m));
		}
		List<ImageMessage> stored = DataStore.getImageMsgs();
		assertEquals(2, stored.size());
		// The store gives each saved message its own id and returns the messages in save order, so
		// index 1 is r2.
		assertNotEquals(stored.get(0).id, stored.get(1).id);
		assertEquals("作品r2", stored.get(1).description);
		// Deletion is keyed by resourceId, not by the generated id.
		assertTrue(DataStore.deleteImageMsgs("r1"));
		stored = DataStore.getImageMsgs();
		assertEquals(1, stored.size());
		assertEquals("r2", stored.get(0).resourceId);

		// a type's package list replaces only that type's stored list
		DataStore.updatePackagePackageEntitys(Arrays.asList(pack(1, 3, "萌萌"), pack(2, 3, "搞怪")), 3);
		// Type 1 is written between the two type 3 writes to show that the second type 3 write
		// leaves it alone.
		DataStore.updatePackagePackageEntitys(Arrays.asList(pack(5, 1, "贴图")), 1);
		DataStore.updatePackagePackageEntitys(Arrays.asList(pack(2, 3, "搞怪2"), pack(4, 3, "新表情")), 3);
		// The type 3 list equals the last list given for it: package 1 is gone and package 2
		// carries its new name, so nothing is merged.
		assertEquals(Arrays.asList("搞怪2", "新表情"), names(DataStore.getPackageListsByType(3)));
		assertEquals(Arrays.asList("贴图"), names(DataStore.getPackageListsByType(1)));

		// a classify's theme list replaces only that classify's themes; a liked theme is kept liked
		DataStore.updateThemeListByTid(Arrays.asList(theme("1", 1), theme("2", 1)));
		// No classify id is passed, so it is taken from the themes themselves; this call writes
		// classify 2.
		DataStore.updateThemeListByTid(Arrays.asList(theme("3", 2)));
		// Leaves classify 1 with theme 2 alone; theme 1 drops out.
		DataStore.updateThemeListByTid(Arrays.asList(theme("2", 1)));
		ThemeEntity liked = theme("3", 2);
		liked.isLove = "1";
		// Stores the like on theme 3 only; it is read back below through classify 2's list.
		DataStore.upDateTheme(liked);
		assertEquals(1, DataStore.getThemeListByCid(1).size());
		assertEquals("2", DataStore.getThemeListByCid(1).get(0).id);
		assertEquals("1", DataStore.getThemeListByCid(2).get(0).isLove);
	}

	@Test
	public void loginStateIsKeptAndRestoredFromAppPrefs() throws Exception {
		LoginManager lm = LoginManager.getinstance();
		// hasLogin is false here because AppPrefs holds no login yet.
		assertFalse(lm.hasLogin());
		AppPrefs.setLoginType(0);
		AppPrefs.setPhoneNum("13800000001");
		AppPrefs.setPassword("123456");
		assertTrue("a stored login counts before its answer", lm.hasLogin());
		boolean[] done = new boolean[1];
		// loginSelf reports success through a callback; the one-element array lets the lambda
		// write the result.
		lm.loginSelf(ok -> done[0] = ok);
		waitFor("the login", () -> done[0]);
		// The seed account for this phone has user id 10001, and its token is stored both in
		// AppPrefs and in AppConfig.userMsgEntity.
		assertEquals("10001", AppPrefs.getUserId());
		String token = AppPrefs.getTokenId();
		assertEquals(AppConfig.userMsgEntity.tokenId, token);
		// The game URL arrives after the login answer, so the test waits for it separately.
		waitFor("the game URL", () -> AppPrefs.getGameUrl().endsWith("page/game.html"));

		// the next start logs in again from what AppPrefs keeps
		setStatic("app.common.LoginManager", "loginUtils", null);
		LoginManager.getinstance().loginSelf();
		// A new token shows that a second login request was made, and not that the old one was
		// reused.
		waitFor("the login again", () -> !token.equals(AppPrefs.getTokenId()));
		assertEquals("10001", AppPrefs.getUserId());

		// logging out (account settings) forgets the login
		LoginManager.getinstance().setLogin(false, new UserAccountEntity(), -1);
		// setLogin(false, …, -1) leaves the user id and token as "", not null.
		assertEquals("", AppPrefs.getUserId());
		assertEquals("", AppPrefs.getTokenId());
		assertFalse(LoginManager.getinstance().hasLogin());

		// a stored password that no longer works drops the stored login
		AppPrefs.setLoginType(0);
		AppPrefs.setPassword("654321");
		Boolean[] answer = new Boolean[1];
		LoginManager.getinstance().loginSelf(ok -> answer[0] = ok);
		waitFor("the failed login", () -> answer[0] != null);
		assertFalse(answer[0]);
		// The failed answer resets the login type to -1, the same value the logout call above
		// passes.
		assertEquals(-1, AppPrefs.getloginType());
		assertFalse(LoginManager.getinstance().hasLogin());
		assertEquals("", AppPrefs.getUserId());

		// a stored QQ login signs in with its key
		AppPrefs.setLoginType(1);
		AppPrefs.setThirdKey("qq-openid-1");
		LoginManager.getinstance().loginSelf();
		// Waits for a non-empty user id, because the failed login left it as "".
		waitFor("the QQ login", () -> !AppPrefs.getUserId().isEmpty());
		assertEquals(1, AppPrefs.getloginType());
		assertTrue(LoginManager.getinstance().hasLogin());
	}

	private static File file(String path) throws Exception {
		File f = new File(path);
		// Makes the parent folder first, because the tests write under directories that they also
		// delete.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// One byte is enough, since only the file's presence is checked.
			out.write(1);
		}
		return f;
	}

	@Test
	public void storageMakesItsDirectoriesMovesOldPicturesAndCleansUp() throws Exception {
		// Every folder the app writes into already exists without the test creating it.
		for (String d : new String[] { StorageUtils.DIR_DOWNLOAD_FONT, StorageUtils.DIR_SEARCH, StorageUtils.DIR_DIYIMAGE_EMOJI,
				StorageUtils.DIR_DIYIMAGE_CHARTLET, StorageUtils.DIR_DIYIMAGE_EMOTICONS, StorageUtils.DIR_DIYIMAGE_SENDIMAGE,
				StorageUtils.DIR_LOG, StorageUtils.SAVE_DIR })
			assertTrue(d, new File(d).isDirectory());
		// leftover pictures of the resource directory go at start; the old picture folder becomes the new one
		File leftover = file(StorageUtils.DIR_RESOURCE + "share.jpg"), kept = file(StorageUtils.DIR_RESOURCE + "font.png");
		File oldDir = new File(StorageUtils.SDCARD_ROOT + "丢脸");
		// Removing SAVE_DIR first sets up the case where only the old folder exists, so it can be
		// renamed whole.
		StorageUtils.delete(new File(StorageUtils.SAVE_DIR));
		file(oldDir + "/old.jpg");
		StorageUtils.initAppDir();
		assertFalse(leftover.exists());
		assertTrue(kept.exists());
		assertTrue(new File(StorageUtils.SAVE_DIR, "old.jpg").exists());
		// The old folder is gone because it became SAVE_DIR.
		assertFalse(oldDir.exists());
		// with both folders there, the old one's pictures move over and it goes
		file(oldDir + "/more.jpg");
		StorageUtils.initAppDir();
		// Moving into a folder that already exists finishes later, so the test waits for the old
		// folder to disappear.
		waitFor("the pictures to move", () -> !oldDir.exists());
		assertTrue(new File(StorageUtils.SAVE_DIR, "more.jpg").exists());
		assertTrue(new File(StorageUtils.SAVE_DIR, "old.jpg").exists());

		// after an update check the downloaded packages go, fonts stay
		File apk = file(StorageUtils.DIR_DOWNLOAD + "camera.apk"), font = file(StorageUtils.DIR_DOWNLOAD_FONT + "f.ttf");
		// Only files ending in .apk are removed; the font folder inside downloads keeps its file.
		StorageUtils.deleteDownLoadApk(new File(StorageUtils.DIR_DOWNLOAD), ".apk");
		assertFalse(apk.exists());
		assertTrue(font.exists());
		// delete removes the folder together with its contents and reports success.
		assertTrue(StorageUtils.delete(new File(StorageUtils.DIR_DOWNLOAD)));
		assertFalse(new File(StorageUtils.DIR_DOWNLOAD).exists());
		// The name is the last path segment with the query string dropped.
		assertEquals("camera.apk", StorageUtils.getFileNameFromUrl("http://127.0.0.1/apk/camera.apk?v=2"));
		// A URL with no file name still yields a name ending in .apk.
		assertTrue(StorageUtils.getFileNameFromUrl("http://127.0.0.1/apk/").endsWith(".apk"));
		// 1536 × 1024 bytes is exactly 1.5 × 1024 × 1024 and shows one decimal; 2100 bytes is
		// about 2.05 KB and shows as 2KB; anything under 1024 stays in bytes.
		assertEquals("1.5MB", StorageUtils.size(1536 * 1024));
		assertEquals("2KB", StorageUtils.size(2100));
		assertEquals("100B", StorageUtils.size(100));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imagesAreSampledAndTurnedUpright() throws Exception {
		// Only outWidth and outHeight are set, as a bounds-only decode would leave them.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.outWidth = 3000;
		o.outHeight = 2000;
		// The expected values follow one rule. A side limit allows the smaller of width/side and
		// height/side: 3000/480 and 2000/480 floor to 6 and 4. A pixel limit needs the ceiling of
		// √(pixels/limit): √15.6 gives 4. The larger need wins, and a result up to 8 rounds up to
		// a power of two.
		assertEquals(4, ImageUtils.computeSampleSize(o, 480, 480 * 800));
		assertEquals(2, ImageUtils.computeSampleSize(o, 1000, -1));
		assertEquals("3 rounds up to a power of two", 4, ImageUtils.computeSampleSize(o, 600, -1));
		assertEquals("the pixel limit wins over the side", 8, ImageUtils.computeSampleSize(o, 1000, 100000));
		assertEquals(1, ImageUtils.computeSampleSize(o, -1, -1));
		o.outWidth = 8000;
		o.outHeight = 6000;
		// √(48,000,000 / 10,000) ≈ 69.3 rounds up to 70, and above 8 that is raised to the next
		// multiple of 8, which is 72.
		assertEquals("above 8: a multiple of 8", 72, ImageUtils.computeSampleSize(o, -1, 100 * 100));

		File photo = new File(StorageUtils.SAVE_DIR, "IMG_turned.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A blank 40 × 20 JPEG carries no orientation tag, so its degree reads 0.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		assertEquals(0, ImageUtils.readPictureDegree(photo.getPath()));
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		// saveAttributes writes the tag back into the file, so the next read gives 90 degrees.
		exif.saveAttributes();
		int degree = ImageUtils.readPictureDegree(photo.getPath());
		assertEquals(90, degree);
		// Turning by 90 degrees makes 40 × 20 into 20 × 40, and sample size 2 halves that to 10 ×
		// 20; the call writes a new file under DIR_DIYIMAGE and returns its path.
		Bitmap upright = BitmapFactory.decodeFile(ImageUtils.rotaingFile2New(degree, photo.getPath(), 2, StorageUtils.DIR_DIYIMAGE));
		assertEquals(10, upright.getWidth());
		assertEquals(20, upright.getHeight());
	}

	@Test
	public void activityManagerFinishesAClassOrAllButOne() {
		Activity about = start(AboutUsActivity.class), feedback = start(FeedbackActivity.class);
		// Two instances of one class check that finishing by class reaches each of them.
		Activity login1 = start(LoginActivity.class), login2 = start(LoginActivity.class);
		AppActivityManager.getActivityManager().finishActivity(LoginActivity.class);
		assertTrue(login1.isFinishing() && login2.isFinishing());
		assertFalse(about.isFinishing() || feedback.isFinishing());
		// The class passed is the one left running; the other started activities finish.
		AppActivityManager.getActivityManager().finishAllActivity(AboutUsActivity.class);
		assertTrue(feedback.isFinishing());
		assertFalse(about.isFinishing());
	}
}
