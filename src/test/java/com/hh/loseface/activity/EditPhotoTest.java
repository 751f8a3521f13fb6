/*
 * Drives the photo editor under Robolectric with native graphics, so bitmaps hold real pixels that
 * the tests read back. openEditor reaches the editor through the capture screen's album and the
 * album screen's right button; stickers counts MatrixImageView children of the preview layout,
 * which is how each test sees a sticker added or removed. tab and page reach into a material
 * panel's horizontal tab strip and a page of its ViewPager, and stick combines them to place a
 * panel's first material. Pressing the editor's right button saves and fills
 * AppConfig.imageMsgEntity with the ids of the materials used, which several tests assert. Some
 * tests change the seeded resources, the server address or the network state before acting.
 */
package com.hh.loseface.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hh.loseface.AppConfig;
import com.hh.loseface.AppTestCase;
import com.hh.loseface.view.touchLayout.MatrixImageView;
import com.rongc.shxj.R;
import com.torberio.fontsdk.FontCenter;
import com.torberio.fontsdk.FontConstants;
import com.torberio.fontsdk.bean.FontCategory;
import com.torberio.fontsdk.callback.IHttpCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import entity.StartEntity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The photo editor: stickers and emoji from the package grids, text in a cloud font, filters, save, leave. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest extends AppTestCase {

	/** A 400x300 red photo. */
	static File photo() throws Exception {
		// Each call makes a new temp file; filterComparedAndUndone relies on the red at (5, 5).
		return image(File.createTempFile("photo", ".jpg"), 400, 300, Color.RED);
	}

	/** From the capture screen's album through the photo screen's "next" into the editor. */
	static EditPhotoActivity openEditor() throws Exception {
		// The capture screen is started with an empty StartEntity under "start_entity".
		MainTakePhotoActivity take = start(MainTakePhotoActivity.class, new Intent().putExtra("start_entity", new StartEntity()));
		take.findViewById(R.id.album_layout).performClick();
		pickFromAlbum(take, photo());
		AlbumImgActivity album = next(take, AlbumImgActivity.class);
		// Lets the album screen load the picked photo before its right button hands it to the
		// editor.
		idle();
		album.findViewById(R.id.right_layout).performClick();
		EditPhotoActivity edit = next(album, EditPhotoActivity.class);
		idle();
		return edit;
	}

	/** The gallery answers the picker the activity started last with the file. */
	static int stickers(Activity edit) {
		int n = 0;
		ViewGroup g = (ViewGroup) edit.findViewById(R.id.preview_layout);
		for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof MatrixImageView) n++;
		return n;
	}

	/** A package tab of a panel (0 search, 1 own photos, then the server's packages). */
	static View tab(View panel, int pos) {
		// The tab strip's first child is the row holding the tabs, so pos indexes the tabs inside
		// it.
		return ((ViewGroup) ((ViewGroup) panel.findViewById(R.id.emoji_horListView)).getChildAt(0)).getChildAt(pos);
	}

	static GridView page(View panel) {
		// Takes the ViewPager's first child; tests use it only where a package's first page is
		// shown.
		return (GridView) ((ViewGroup) panel.findViewById(R.id.emoji_viewPager)).getChildAt(0);
	}

	/** Opens a panel and taps the first material of its current package. */
	static void stick(EditPhotoActivity edit, int radio, int panel) {
		// The count from before the tap lets the wait below see exactly one new sticker.
		int n = stickers(edit);
		edit.findViewById(radio).performClick();
		View p = edit.findViewById(panel);
		// Materials load asynchronously, so this waits until the page exists and has cells.
		waitFor("materials", () -> page(p) != null && page(p).getChildCount() > 0);
		page(p).getChildAt(0).performClick();
		waitFor("a sticker", () -> stickers(edit) == n + 1);
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, with no meta state, enough for a single touch.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void stickersAreMovedScaledTurnedDeletedAndSaved() throws Exception {
		EditPhotoActivity edit = openEditor();
		stick(edit, R.id.chartlet_radio, R.id.chartletGridView);
		// Child 0 of the preview is the photo, so child 1 is the sticker just placed.
		View s = ((ViewGroup) edit.findViewById(R.id.preview_layout)).getChildAt(1);
		// the 240px sticker shows at half the screen width (160px), one step (26px) in; drag it by (50, 50)
		touch(s, MotionEvent.ACTION_DOWN, 100, 80);
		touch(s, MotionEvent.ACTION_MOVE, 150, 130);
		touch(s, MotionEvent.ACTION_UP, 150, 130);
		// its corner handle, now at (236, 210), scales it 1.5 times about its centre (156, 130), then turns it 90 degrees
		touch(s, MotionEvent.ACTION_DOWN, 236, 210);
		touch(s, MotionEvent.ACTION_MOVE, 276, 250);
		touch(s, MotionEvent.ACTION_MOVE, 36, 250);
		touch(s, MotionEvent.ACTION_UP, 36, 250);
		// so the delete handle, at first top left, is now at (276, 10)
		touch(s, MotionEvent.ACTION_DOWN, 276, 10);
		// Touching the delete handle removes the sticker, leaving none.
		assertEquals(0, stickers(edit));
		// A second sticker, from the emoji panel, is what gets saved.
		stick(edit, R.id.emoji_radio, R.id.emojiGridView);
		edit.findViewById(R.id.right_layout).performClick();
		SharePreviewActivity preview = next(edit, SharePreviewActivity.class);
		// The emoji's id 301 is recorded; the chartlet's id is gone because it was deleted before
		// saving.
		assertEquals("301", AppConfig.imageMsgEntity.expressIds);
		assertEquals("", AppConfig.imageMsgEntity.chartletIds);
		// the saved picture is the photo with the emoji (f8c471) on it, without the editing frame
		Bitmap saved = BitmapFactory.decodeFile(preview.getIntent().getStringExtra("share_save_path"));
		// The emoji's colour f8c471 has green c4; the tolerance of 8 allows for JPEG loss.
		assertEquals(0xc4, Color.green(saved.getPixel(100, 80)), 8);
		// The bottom-left corner keeps the red photo's green of 0, so no editing frame was drawn
		// into the saved picture.
		assertEquals(0, Color.green(saved.getPixel(5, saved.getHeight() - 5)), 8);
	}

	@Test
	public void tapsNeitherSwitchNorFoldThePackage() throws Exception {
		// Two copies of resource 4 with ids 304 and 305 are added to the seed; deepCopy keeps the
		// original entry unchanged.
		JsonArray resources = db().getAsJsonArray("resources");
		for (int i = 1; i <= 2; i++) { // five emoji in the first package: two pages of four
			JsonObject r = resources.get(4).getAsJsonObject().deepCopy();
			r.addProperty("id", 303 + i);
			resources.add(r);
		}
		EditPhotoActivity edit = openEditor();
		edit.findViewById(R.id.emoji_radio).performClick();
		ViewPager pager = (ViewPager) edit.findViewById(R.id.emojiGridView).findViewById(R.id.emoji_viewPager);
		// Five emoji at four per page give two pages.
		waitFor("the two pages", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		// back on the first page, a tap while it still slides in stops it and is no swipe to the package before
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(0, true);
		touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, 10);
		touch(pager, MotionEvent.ACTION_UP, pager.getWidth() / 2f, 10);
		idle();
		// Still two pages, so the tap neither moved to the previous package nor changed the pager.
		assertEquals(2, pager.getAdapter().getCount());
		// unfolded to three rows, a tap on the grid's free third row leaves it unfolded
		edit.findViewById(R.id.fold_toogle_btn).performClick();
		idle();
		// Height after unfolding, compared after the tap on the grid's empty bottom row.
		int unfolded = pager.getHeight();
		View grid = pager.getChildAt(0);
		touch(grid, MotionEvent.ACTION_DOWN, 10, grid.getHeight() - 10);
		touch(grid, MotionEvent.ACTION_UP, 10, grid.getHeight() - 10);
		idle();
		assertEquals(unfolded, pager.getHeight());
	}

	@Test
	public void searchedAndOwnMaterials() throws Exception {
		EditPhotoActivity edit = openEditor();
		edit.findViewById(R.id.emoji_icon_radio).performClick();
		View panel = edit.findViewById(R.id.emoticonsGridView);
		// Package tabs load asynchronously; 颜文字 shows they have arrived.
		waitFor("tabs", () -> texts(panel).contains("颜文字"));
		// Tab 0 opens the search view in place of the panel.
		tab(panel, 0).performClick();
		View search = edit.findViewById(R.id.emojiSearchView);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.findViewById(R.id.tv_search).performClick();
		// Searching with an empty box is refused with a toast.
		assertEquals("请输入要搜索的素材", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.edit_search)).setText("猫咪");
		search.findViewById(R.id.tv_search).performClick();
		waitFor("no result", () -> search.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
		((EditText) search.findViewById(R.id.edit_search)).setText("开心");
		search.findViewById(R.id.tv_search).performClick();
		GridView found = (GridView) search.findViewById(R.id.search_gridView);
		// "开心" finds one material; tapping it places it as a sticker.
		waitFor("results", () -> found.getChildCount() == 1);
		found.getChildAt(0).performClick();
		waitFor("a sticker", () -> stickers(edit) == 1);
		search.findViewById(R.id.iv_search_back).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// own photos: the album's picture becomes a sticker, kept for the next time, not counted as a material
		tab(panel, 1).performClick();
		// The own-photos tab starts with two cells, album and camera.
		waitFor("album and camera", () -> page(panel).getChildCount() == 2);
		page(panel).getChildAt(0).performClick();
		pickFromAlbum(edit, photo());
		assertEquals(2, stickers(edit));
		// The adapter now has three cells: album, camera and the picked picture kept for next
		// time.
		assertEquals(3, page(panel).getAdapter().getCount());
		edit.findViewById(R.id.right_layout).performClick();
		// Only the searched material's id is recorded; the own photo adds no id.
		assertEquals("201", AppConfig.imageMsgEntity.yanWritings);
	}

	@Test
	public void packagesAreKeptAndShownNextTime() throws Exception {
		EditPhotoActivity edit = openEditor();
		edit.findViewById(R.id.emoji_radio).performClick();
		View panel = edit.findViewById(R.id.emojiGridView);
		// The first server package has three materials; the tab texts follow.
		waitFor("the first package", () -> page(panel) != null && page(panel).getAdapter().getCount() == 3);
		assertEquals("[自拍][萌萌表情][搞怪表情]", texts(panel));
		// the picture keeps its room, and the editor's tabs stay on the screen below the cells
		View tabs = edit.findViewById(R.id.action_radioGroup);
		int[] at = new int[2];
		tabs.getLocationInWindow(at);
		assertTrue(edit.findViewById(R.id.iv_preview).getHeight() > 0);
		// The tabs' bottom edge must lie inside the window, so the cells do not push them off
		// screen.
		assertTrue(at[1] + tabs.getHeight() <= edit.getWindow().getDecorView().getHeight());
		// Tab 3 is the second server package, after search, own photos and the first package.
		tab(panel, 3).performClick();
		waitFor("the second package", () -> page(panel).getAdapter().getCount() == 1);
		// a package downloaded in the store, its progress shown in its row, is kept too
		XXiuStoreActivity store = start(XXiuStoreActivity.class);
		// The store lists four packages once loaded.
		waitFor("the store", () -> store.packageList.size() == 4);
		View root = store.getWindow().getDecorView();
		View bar = ScreenTestCase.inRow(root, "贴图", R.id.download_progressBar);
		boolean[] shown = { false };
		// The listener records whether the bar was ever visible during layout, since it may show
		// only briefly during the download.
		root.getViewTreeObserver().addOnGlobalLayoutListener(() -> shown[0] |= bar.getVisibility() == View.VISIBLE);
		ScreenTestCase.inRow(root, "贴图", R.id.iv_download).performClick();
		waitFor("the download", () -> shown[0] && bar.getVisibility() == View.GONE);
		// next time, with the server out of reach, the packages come from the phone
		AppPrefs.setServerUrl("http://127.0.0.1:9/diys/rs/");
		// A new editor started directly with a photo path, skipping the capture and album screens.
		EditPhotoActivity again = start(EditPhotoActivity.class, new Intent().putExtra("edit_prepare_path", photo().getPath()));
		again.findViewById(R.id.emoji_radio).performClick();
		idle();
		assertEquals("[自拍][萌萌表情][搞怪表情]", texts(again.findViewById(R.id.emojiGridView)));
		again.findViewById(R.id.chartlet_radio).performClick();
		idle();
		// 贴图, downloaded in the store, is listed from what was kept on the phone.
		assertEquals("[自拍][贴图]", texts(again.findViewById(R.id.chartletGridView)));
	}

	@Test
	public void textInACloudFont() throws Exception {
		EditPhotoActivity edit = openEditor();
		edit.findViewById(R.id.font_radio).performClick();
		// The font screen is started for a result; the test builds it itself from that intent.
		Intent forFont = shadowOf(edit).getNextStartedActivityForResult().intent;
		FontEditActivity font = Robolectric.buildActivity(FontEditActivity.class, forFont).setup().get();
		((EditText) font.findViewById(R.id.editText)).setText("你好");
		font.findViewById(R.id.radio1).performClick();
		ListView list = (ListView) font.findViewById(R.id.fontListView);
		waitFor("hot fonts", () -> texts(list).equals("[热门字体][等宽斜体][未下载，可制作][下载]"));
		// Position 1 is the first font row after the 热门字体 header.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Dialog d = ShadowDialog.getLatestDialog();
		TextView sample = (TextView) d.findViewById(R.id.tv_font_preview);
		assertEquals("你好", sample.getText().toString());
		// The sample switches from the default typeface once the font's thumbnail arrives.
		waitFor("the thumbnail", () -> sample.getTypeface() != Typeface.DEFAULT);
		d.findViewById(R.id.tv_download).performClick();
		waitFor("the download", () -> !d.isShowing());
		// The dialog closes when the download ends, with its bar at 100.
		assertEquals(100, ((ProgressBar) d.findViewById(R.id.progressBar)).getProgress());
		assertTrue(new File(FontConstants.FONT_DIR, "dvmono.ttf").exists());
		TextView text = (TextView) font.findViewById(R.id.edit2ImgView);
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
		font.findViewById(R.id.font_color_layout).performClick();
		GridView colors = (GridView) font.findViewById(R.id.gridView);
		// Any colour other than black will do; position 3 is one of them.
		colors.performItemClick(colors.getChildAt(3), 3, 3);
		int color = text.getCurrentTextColor();
		assertNotEquals(Color.BLACK, color);
		font.findViewById(R.id.right_layout).performClick();
		// The font screen's result is passed back to the editor by hand, which places the text as
		// a sticker.
		shadowOf(edit).receiveResult(forFont, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());
		assertEquals(1, stickers(edit));
		edit.findViewById(R.id.right_layout).performClick();
		assertEquals("你好", AppConfig.imageMsgEntity.writings);
		// the font stays on the phone
		edit.findViewById(R.id.font_radio).performClick();
		FontEditActivity again = Robolectric.buildActivity(FontEditActivity.class,
				shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
		again.findViewById(R.id.radio1).performClick();
		// The font downloaded above is now listed as already downloaded and usable.
		waitFor("fonts", () -> texts(again.findViewById(R.id.fontListView)).contains("已下载，可使用"));
		// a text typed and deleted again leaves nothing in the picture
		((EditText) again.findViewById(R.id.editText)).setText("再见");
		((EditText) again.findViewById(R.id.editText)).setText("");
		again.findViewById(R.id.right_layout).performClick();
		// The text was cleared, so an empty string is returned rather than the last typed text.
		assertEquals("", shadowOf(again).getResultIntent().getStringExtra("edit_font_text"));
		// the SDK's category list by language gives the categories, not every font under them
		List<FontCategory> categories = new ArrayList<>();
		// A direct SDK call for the Chinese category list.
		FontCenter.getInstance().getFontListManager().getCateListByLanguage(new IHttpCallBack() {
			@Override
			public void onSuccess(List result) {
				categories.addAll(result);
			}

			@Override
			public void onFailure(String error) {
				fail(error);
			}
		}, "zh");
		waitFor("the categories", () -> !categories.isEmpty());
		assertEquals("热门", categories.get(0).cateName);
		// The first category, 热门, comes back with no fonts in it.
		assertTrue(categories.get(0).fonts.isEmpty());
	}

	static int pixel(EditPhotoActivity edit) {
		// Reads the pixel at (5, 5) of the bitmap currently shown in the preview.
		return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_preview)).getDrawable()).getBitmap().getPixel(5, 5);
	}

	@Test
	public void filterComparedAndUndone() throws Exception {
		EditPhotoActivity edit = openEditor();
		assertEquals(Color.RED, pixel(edit));
		edit.findViewById(R.id.filter_image_radio).performClick();
		View filters = edit.findViewById(R.id.imageFilterView);
		assertEquals("[原图][黑白][怀旧][反色][明亮][对比][冷色][暖色][对比]", texts(filters));
		((ViewGroup) ((ViewGroup) filters.findViewById(R.id.filter_horListView)).getChildAt(0)).getChildAt(2).performClick();
		waitFor("the inverted picture", () -> pixel(edit) == Color.CYAN);
		// Holding compare shows the original; releasing it brings back the filtered picture.
		touch(filters.findViewById(R.id.tv_compare), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(Color.RED, pixel(edit));
		touch(filters.findViewById(R.id.tv_compare), MotionEvent.ACTION_UP, 1, 1);
		waitFor("the inverted picture again", () -> pixel(edit) == Color.CYAN);
		// tv_src drops the filter and shows the original again.
		filters.findViewById(R.id.tv_src).performClick();
		assertEquals(Color.RED, pixel(edit));
	}

	@Test
	public void leavingAsksFirstAndMaterialsNeedTheNetwork() throws Exception {
		EditPhotoActivity edit = openEditor();
		edit.onBackPressed();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("[提示][退出后当前编辑的内容不会保存，确定退出吗？][继续编辑][退出]", texts(d.getWindow().getDecorView()));
		// The left button, 继续编辑, keeps the editor open.
		d.findViewById(R.id.tv_left_btn).performClick();
		assertFalse(edit.isFinishing());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the material panels refuse to open.
		shadowOf(cm).setActiveNetworkInfo(null);
		edit.findViewById(R.id.chartlet_radio).performClick();
		assertEquals("网络不可用，无法使用最新素材", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, edit.findViewById(R.id.chartletGridView).getVisibility());
		edit.findViewById(R.id.filter_image_radio).performClick();
		// Filters need no network, so their panel still opens.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.imageFilterView).getVisibility());
		edit.findViewById(R.id.left_layout).performClick();
		// The right button, 退出, confirms leaving and finishes the editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_btn).performClick();
		assertTrue(edit.isFinishing());
	}
}
