/*
 * Covers the picture-making entry reached from the home's centre button: the theme red point,
 * album, camera and shared-image photos going into the crop screen, choosing and liking templates,
 * the template camera, brightness adjusting, and composing the photo into a template up to
 * publishing. diy, templates and choose chain the entry, the template list and a grid choice.
 * cached shows whether a template's picture is on disk, which choosing depends on. Graphics run in
 * native mode so real bitmaps are decoded and compared pixel by pixel with near.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.base.BaseActivity;
import com.hh.loseface.camera.CameraContainer;
import com.rongc.shxj.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

import entity.ImageMessage;
import entity.ThemeEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a picture from the camera, the album or a template. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest extends AppTestCase {

	/** The home's centre button (BaseActivity.diyclick). */
	static MainTakePhotoActivity diy() {
		// The home's centre button is found by its text "拍".
		MainHomeActivity home = start(MainHomeActivity.class);
		click(home, "拍");
		return next(home, MainTakePhotoActivity.class);
	}

	/**
	 * Casts straight to BitmapDrawable, so it throws if the preview holds any other drawable.
	 */
	static Bitmap shown(AlbumImgActivity album) {
		return ((BitmapDrawable) album.iv_preview.getDrawable()).getBitmap();
	}

	@Test
	public void diyEntryRedPoint() {
		MainTakePhotoActivity diy = diy();
		// Waiting for themeNum to be 3 means the start answer has arrived, after which the red
		// point's state is final.
		waitFor("the start answer", () -> diy.startEntity.themeNum == 3);
		assertEquals(View.VISIBLE, diy.red_point.getVisibility());
		click(diy, R.id.theme_layout);
		assertEquals(View.GONE, diy.red_point.getVisibility());
		ThemeChooseActivity themes = next(diy, ThemeChooseActivity.class);
		waitFor("the classifies", () -> texts(themes).contains("[搞怪][节日]"));
		// A fresh entry screen keeps the point hidden, so having opened the templates is
		// remembered beyond the screen that saw it.
		MainTakePhotoActivity again = diy();
		waitFor("the start answer", () -> again.startEntity.themeNum == 3);
		assertEquals(View.GONE, again.red_point.getVisibility());
	}

	@Test
	public void albumPhotoToEditor() throws Exception {
		MainTakePhotoActivity diy = diy();
		click(diy, R.id.album_layout);
		// An album pick marks the message type "4"; the camera path below marks it "2".
		pickFromAlbum(diy, image("album.jpg", 400, 300, 0xff3366cc));
		assertEquals("4", AppConfig.imageMsgEntity.type);
		AlbumImgActivity album = next(diy, AlbumImgActivity.class);
		waitFor("the photo", () -> album.iv_preview.getDrawable() != null);
		android.view.ViewGroup.LayoutParams frame = album.preview_layout.getLayoutParams();
		// For this 400×300 photo the preview frame comes out 3:4, width over height 0.75.
		assertEquals(0.75, (double) frame.width / frame.height, 0.01);
		assertEquals(400, shown(album).getWidth());
		click(album, R.id.iv_rotate);
		// Rotating swaps the bitmap's sides, so the 400-wide photo becomes 300 by 400.
		assertEquals(300, shown(album).getWidth());
		assertEquals(400, shown(album).getHeight());
		shown(album, R.id.right_layout).performClick();
		Intent edit = shadowOf(album).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(edit.getStringExtra("edit_prepare_path"));
		// The file passed to the editor is cut to the frame's size, not to the photo's.
		assertEquals(frame.width, saved.getWidth());
		assertEquals(frame.height, saved.getHeight());

		click(diy, R.id.take_photo_layout);
		Intent camera = shadowOf(diy).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The capture intent names its output file in EXTRA_OUTPUT. The test writes a 300×400
		// image there before delivering RESULT_OK with no data, as a camera app would.
		File shot = image(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 400, 0xff3366cc);
		shadowOf(diy).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("2", AppConfig.imageMsgEntity.type);
		assertEquals(shot.getPath(), next(diy, AlbumImgActivity.class).albumImagePath);
		// An image another app opens with this one.
		AlbumImgActivity shared = start(AlbumImgActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(image("shared.jpg", 200, 200, 0xff3366cc))));
		waitFor("the shared photo", () -> shared.iv_preview.getDrawable() != null);
		assertEquals(200, shown(shared).getWidth());
	}

	/** The template screen from the DIY entry, its first classify's themes listed and their pictures loaded. */
	static ThemeChooseActivity templates(MainTakePhotoActivity diy) {
		click(diy, R.id.theme_layout);
		ThemeChooseActivity themes = next(diy, ThemeChooseActivity.class);
		waitFor("the classifies and themes", () -> texts(themes).contains("[搞怪][节日]") && themes.themeList.size() == 2
				&& cached(themes, themes.themeList.get(0)));
		return themes;
	}

	static boolean cached(BaseActivity a, ThemeEntity theme) {
		return a.imageLoader.getDiskCache().get(theme.imageUrl).exists();
	}

	/**
	 * performItemClick is given no view, so the choice works without the grid's children being
	 * laid out and depends only on the position.
	 */
	static <T extends Activity> T choose(ThemeChooseActivity themes, int position, Class<T> cls) {
		GridView grid = (GridView) themes.findViewById(R.id.theme_gridView);
		grid.performItemClick(null, position, position);
		return next(themes, cls);
	}

	@Test
	public void templatesAndLike() throws Exception {
		login("13800000001");
		ThemeChooseActivity themes = templates(diy());
		click(themes, "节日");
		// The 节日 classify has one theme, id "3".
		waitFor("the themes of 节日", () -> themes.themeList.size() == 1 && "3".equals(themes.themeList.get(0).id));
		waitFor("its picture", () -> cached(themes, themes.themeList.get(0)));
		ThemePhotoChoosedActivity chosen = choose(themes, 0, ThemePhotoChoosedActivity.class);
		assertEquals("3", chosen.themeEntity.id);
		// The like icon is checked by the resource it was made from, like_normal before and
		// like_click after.
		assertEquals(R.drawable.like_normal, shadowOf(((ImageView) chosen.findViewById(R.id.iv_right)).getDrawable()).getCreatedFromResId());
		shown(chosen, R.id.right_layout).performClick();
		waitFor("the like", () -> "1".equals(chosen.themeEntity.isLove));
		assertEquals(R.drawable.like_click, shadowOf(((ImageView) chosen.findViewById(R.id.iv_right)).getDrawable()).getCreatedFromResId());
		ThemeChooseActivity again = templates(diy());
		click(again, "节日");
		// A fresh template list reads the like back from the backend, not from the chosen screen.
		waitFor("the liked theme from the backend", () -> again.themeList.size() == 1 && "1".equals(again.themeList.get(0).isLove));
		// Its photo may come from the album too.
		click(chosen, R.id.album_layout);
		Intent pick = shadowOf(chosen).getNextStartedActivity();
		File photo = image("album.jpg", 300, 400, 0xff3366cc);
		shadowOf(chosen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The edit screen is only created, then destroyed at once. This shows that leaving before
		// the photo has loaded does not throw.
		ActivityController<ThemePhotoEditActivity> c = Robolectric.buildActivity(ThemePhotoEditActivity.class,
				shadowOf(chosen).getNextStartedActivity()).create();
		ThemePhotoEditActivity edit = c.get();
		assertEquals(photo.getPath(), edit.photofile);
		assertEquals("3", edit.themeEntity.id);
		// left at once, before its photo is in
		c.destroy();
	}

	@Test
	public void templatePhotoFromCamera() throws Exception {
		// Camera 0 faces back and camera 1 faces front with orientation 270. The template camera
		// is expected to open id 1.
		Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamera.addCameraInfo(1, front);
		ThemeChooseActivity themes = templates(diy());
		ThemePhotoChoosedActivity chosen = choose(themes, 0, ThemePhotoChoosedActivity.class);
		click(chosen, R.id.take_photo_layout);
		ThemeTakePhotoActivity take = next(chosen, ThemeTakePhotoActivity.class);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// Robolectric's camera delivers an empty picture: the shot fails and the screen stays.
		click(take, R.id.iv_take_photo);
		assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
		assertFalse(take.isFinishing());
		// A real 480×640 grey JPEG is handed to onPictureTaken directly, standing in for a camera
		// that can produce one.
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff808080);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		((CameraContainer) take.findViewById(R.id.cameraContainer)).onPictureTaken(jpeg.toByteArray(), null);
		idle();
		// After a good picture the camera screen finishes and the edit screen starts with it.
		assertTrue(take.isFinishing());
		ThemePhotoEditActivity edit = next(take, ThemePhotoEditActivity.class);
		waitFor("the photo in the template", () -> edit.themeBitmap != null);
		assertTrue(((ImageView) edit.findViewById(R.id.iv_preview)).getDrawable() != null);
		// The seek bar dragged to 80: brightness and contrast 1.6.
		SeekBar bar = (SeekBar) edit.findViewById(R.id.seekBar);
		// drag aims at 80 percent of the track, and the bar's progress then reads 80.
		drag(bar, 0.8f);
		assertEquals(80, bar.getProgress());
		// The adjusted bitmap differs from tmpBitmap at the same pixel, so moving the bar changed
		// the picture.
		assertTrue(edit.themeBitmap.getPixel(10, 10) != edit.tmpBitmap.getPixel(10, 10));
		click(edit, R.id.iv_ok);
		Intent editor = shadowOf(edit).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), editor.getComponent().getClassName());
		Bitmap saved = BitmapFactory.decodeFile(editor.getStringExtra("edit_prepare_path"));
		// The saved composite is as wide as the edit screen's preview layout.
		assertEquals(edit.preview_layout.getWidth(), saved.getWidth());
		int w = saved.getWidth(), h = saved.getHeight();
		// The adjusted photo inside the template's face, the template around it.
		assertTrue(near(edit.themeBitmap.getPixel(5, 5), saved.getPixel(w / 2, h / 2)));
		assertTrue(near(edit.themeBgBitmap.getPixel(2, 2), saved.getPixel(2, 2)));
		// The picture is published with its template.
		EditPhotoActivity editPhoto = Robolectric.buildActivity(EditPhotoActivity.class, editor).setup().get();
		editPhoto.findViewById(R.id.right_layout).performClick();
		SharePreviewActivity publish = PublishTest.describe(next(editPhoto, SharePreviewActivity.class), "模板照");
		publish.findViewById(R.id.right_layout).performClick();
		Intent published = shadowOf(publish).getNextStartedActivity();
		// The published message carries the template's id.
		assertEquals(themes.themeList.get(0).id, ((ImageMessage) published.getSerializableExtra("imageMsgEntity")).themeId);
		// "Change template": the same photo goes into the next one chosen.
		click(edit, R.id.iv_choose_theme);
		assertTrue(edit.isFinishing());
		ThemePhotoEditActivity other = choose(themes, 1, ThemePhotoEditActivity.class);
		assertEquals(edit.photofile, other.photofile);
		assertEquals(themes.themeList.get(1).id, other.themeEntity.id);
	}

	/**
	 * Compares the low three bytes, the colour channels of an ARGB int, and ignores alpha. Each
	 * channel may differ by at most 8: 0xff808080 against 0xff888080 passes with a difference of
	 * exactly 8, while 0xff898080 fails.
	 */
	static boolean near(int a, int b) {
		for (int shift = 0; shift < 24; shift += 8)
			if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 8) return false;
		return true;
	}

	/**
	 * Presses at the centre, then moves and lifts at paddingLeft + to × track width. For example,
	 * width 500 with padding 20 on each side and to 0.8 gives x = 20 + 0.8 × 460 = 388. Both
	 * events share one down time so they form one gesture.
	 */
	static void drag(View v, float to) {
		long t = SystemClock.uptimeMillis();
		int y = v.getHeight() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getPaddingLeft() + to * (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()), y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getPaddingLeft() + to * (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()), y, 0));
		idle();
	}

	/** A cancelled picker or camera opens nothing; a template whose picture is not loaded yet says so. */
	@Test
	public void cancelledPicksAndUnloadedTemplate() {
		MainTakePhotoActivity diy = diy();
		// Each picker is cancelled with RESULT_CANCELED and no data; nothing must be started
		// afterwards.
		for (int id : new int[] { R.id.album_layout, R.id.take_photo_layout }) {
			click(diy, id);
			shadowOf(diy).receiveResult(shadowOf(diy).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			assertNull(shadowOf(diy).getNextStartedActivity());
		}
		ThemeChooseActivity themes = templates(diy);
		// Removing the first theme's picture from the disk cache makes the same grid choice toast
		// instead of opening a screen.
		themes.imageLoader.getDiskCache().remove(themes.themeList.get(0).imageUrl);
		((GridView) themes.findViewById(R.id.theme_gridView)).performItemClick(null, 0, 0);
		assertEquals("模板加载中，请稍候", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(themes).getNextStartedActivity());
	}
}
